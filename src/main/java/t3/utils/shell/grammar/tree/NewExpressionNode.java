package t3.utils.shell.grammar.tree;

/**
 * new followed by a constructor call.
 */
public class NewExpressionNode extends SingleExpressionNode {

  public SingleExpressionNode construction() {
    return getRuleContext(SingleExpressionNode.class, 0);
  }
}
