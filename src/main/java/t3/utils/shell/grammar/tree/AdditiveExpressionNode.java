package t3.utils.shell.grammar.tree;

import java.util.List;

/**
 * Operands joined by + and -; the operators are the terminal children between them.
 */
public class AdditiveExpressionNode extends SingleExpressionNode {

  public List<SingleExpressionNode> operands() {
    return getRuleContexts(SingleExpressionNode.class);
  }
}
