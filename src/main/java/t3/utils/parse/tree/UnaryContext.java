/*
 * Expression node holding one operand and a token of type 119, created by copying a generic
 * ExprContext. Its hooks dispatch listeners and visitors to ParseListener and ParseVisitor.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class UnaryContext extends ExprContext {
	public TerminalNode getDot() {
		return this.getToken(119, 0);
	}

	public ExprContext getOperand() {
		return this.getRuleContext(ExprContext.class, 0);
	}

	public UnaryContext(ExprContext ctx) {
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
		// The raw ParseVisitor cast drops the generic type, so the chosen result is cast back to
		// T. That cast is unchecked at run time.
		return (T)(visitor instanceof ParseVisitor ? ((ParseVisitor)visitor).visit(this) : visitor.visitChildren(this));
	}
}
