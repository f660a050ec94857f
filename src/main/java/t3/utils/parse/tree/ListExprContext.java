/*
 * Typed expression node holding several ExprContext children and an operator token, reached from a
 * generic ExprContext by copying it. Its hooks route listeners and visitors to ParseListener and
 * ParseVisitor.
 */
package t3.utils.parse.tree;

import java.util.List;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ListExprContext extends ExprContext {
	/**
	 * Returns every ExprContext child in tree order as a raw List, which is empty when there are
	 * none.
	 */
	public List getExprs() {
		return this.getRuleContexts(ExprContext.class);
	}

	/**
	 * Index i counts only ExprContext children, and an out-of-range index yields null.
	 */
	public ExprContext getExpr(int i) {
		return this.getRuleContext(ExprContext.class, i);
	}

	public TerminalNode getOperator() {
		return this.getToken(28, 0);
	}

	public ListExprContext(ExprContext ctx) {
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
