package t3.utils.shell.grammar.tree;

import java.util.List;

/**
 * An array literal [a, b].
 */
public class ArrayLiteralNode extends SingleExpressionNode {

  public List<SingleExpressionNode> elements() {
    return getRuleContexts(SingleExpressionNode.class);
  }
}
