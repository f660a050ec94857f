/*
 * Expression node for a minus token applied to one operand, created by copying a generic
 * ExprContext. Listeners and visitors reach it through ParseListener and ParseVisitor callbacks.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class NegateContext extends ExprContext {
	public TerminalNode getMinus() {
		return this.getToken(82, 0);
	}

	/**
	 * Returns the first ExprContext child, which is the single operand, or null if none is
	 * attached.
	 */
	public ExprContext getOperand() {
		return this.getRuleContext(ExprContext.class, 0);
	}

	public NegateContext(ExprContext ctx) {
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
