/*
 * ExprContext alternative for pipes; it stands in for a generic ExprContext and dispatches to
 * visit(PipeExprContext).
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/** ExprContext alternative: pipe expression. */
public class PipeExprContext extends ExprContext {
	public PipeExprContext(ExprContext ctx) {
		// Copies the parent, invoking state and token bounds from ctx.
		this.copyFrom(ctx);
	}

	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		return visitor instanceof ParseVisitor<? extends T> v ? v.visit(this) : visitor.visitChildren(this);
	}
}
