/*
 * Expression node that wraps a single InnerContext, created by copying a generic ExprContext. Its
 * listener and visitor hooks dispatch to the ParseListener and ParseVisitor overloads for this
 * class.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ParenExprContext extends ExprContext {
	public InnerContext getInner() {
		return this.getRuleContext(InnerContext.class, 0);
	}

	/**
	 * Copying keeps the parent link, invoking state and token span of ctx.
	 */
	public ParenExprContext(ExprContext ctx) {
		this.copyFrom(ctx);
	}

	@Override
	public void enterRule(ParseTreeListener listener) {
		if (listener instanceof ParseListener) {
			((ParseListener)listener).enter(this);
		}

	}

	@Override
	public void exitRule(ParseTreeListener listener) {
		if (listener instanceof ParseListener) {
			((ParseListener)listener).exit(this);
		}

	}

	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		return visitor instanceof ParseVisitor ? ((ParseVisitor<? extends T>)visitor).visit(this) : visitor.visitChildren(this);
	}
}
