package t3.utils.shell.grammar.tree;

/**
 * A negated expression, -operand.
 */
public class UnaryMinusExpressionNode extends SingleExpressionNode {
}
