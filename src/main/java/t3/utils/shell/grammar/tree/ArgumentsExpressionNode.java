package t3.utils.shell.grammar.tree;

/**
 * A call: callee followed by its arguments.
 */
public class ArgumentsExpressionNode extends SingleExpressionNode {

  public SingleExpressionNode callee() {
    return getRuleContext(SingleExpressionNode.class, 0);
  }

  public ArgumentsNode callArguments() {
    return getRuleContext(ArgumentsNode.class, 0);
  }
}
