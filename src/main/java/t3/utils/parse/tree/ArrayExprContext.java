/*
 * Typed tree node for the array alternative of expr, with visitor dispatch by its type.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/** ExprContext alternative: array expression. */
public class ArrayExprContext extends ExprContext {
	/**
	 * copyFrom takes over the parent, invoking state and tokens of the ExprContext that was built
	 * first.
	 */
	public ArrayExprContext(ExprContext ctx) {
		this.copyFrom(ctx);
	}

	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		return visitor instanceof ParseVisitor<? extends T> v ? v.visit(this) : visitor.visitChildren(this);
	}
}
