package t3.utils.shell.grammar.tree;

/**
 * A string, number, boolean, null or regex literal.
 */
public class LiteralExpressionNode extends SingleExpressionNode {
}
