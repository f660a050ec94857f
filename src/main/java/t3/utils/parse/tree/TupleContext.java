/*
 * Expression node holding several ExprContext elements and a token of type 73, created by copying
 * a generic ExprContext. It is dispatched to ParseListener and ParseVisitor callbacks.
 */
package t3.utils.parse.tree;

import java.util.List;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class TupleContext extends ExprContext {
	public List getElements() {
		return this.getRuleContexts(ExprContext.class);
	}

	public ExprContext getElement(int i) {
		return this.getRuleContext(ExprContext.class, i);
	}

	public TerminalNode getComma() {
		// Returns only the first token of type 73; any further tokens of that type stay reachable
		// only through the node's children.
		return this.getToken(73, 0);
	}

	public TupleContext(ExprContext ctx) {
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
