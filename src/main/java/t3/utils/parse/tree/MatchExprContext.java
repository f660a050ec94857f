/*
 * Labeled ExprContext alternative for match expressions; it is built from a generic ExprContext
 * and visited through visit(MatchExprContext).
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/** ExprContext alternative: match expression. */
public class MatchExprContext extends ExprContext {
	public MatchExprContext(ExprContext ctx) {
		// copyFrom copies the parent, invoking state and start and stop tokens from ctx.
		this.copyFrom(ctx);
	}

	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		return visitor instanceof ParseVisitor<? extends T> v ? v.visit(this) : visitor.visitChildren(this);
	}
}
