package t3.utils.shell.grammar.tree;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Comma separated expressions: a statement's sequence, an index or array elements.
 */
public class ExpressionListNode extends ParserRuleContext {

  public List<SingleExpressionNode> expressions() {
    return getRuleContexts(SingleExpressionNode.class);
  }

  public SingleExpressionNode expression(int i) {
    return getRuleContext(SingleExpressionNode.class, i);
  }

  @Override
  public boolean isEmpty() {
    return expressions().isEmpty();
  }
}
