/*
 * Parse-tree node holding an expression, an argument node, a body and a token of type 96. Its
 * accessors fetch the first child of each kind, and its hooks forward listeners and visitors to
 * ParseListener and ParseVisitor.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ParamContext extends ParserRuleContext {
	public TerminalNode getSemicolon() {
		return this.getToken(96, 0);
	}

	public ExpressionContext getExpression() {
		return this.getRuleContext(ExpressionContext.class, 0);
	}

	/**
	 * Returns only the first ArgContext child, or null when none was parsed.
	 */
	public ArgContext getArgs() {
		return this.getRuleContext(ArgContext.class, 0);
	}

	public BodyContext getBody() {
		return this.getRuleContext(BodyContext.class, 0);
	}

	public ParamContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	@Override
	public int getRuleIndex() {
		return 35;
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

	/**
	 * A visitor other than a ParseVisitor falls back to visitChildren, so it still reaches the
	 * argument, expression and body children.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		return visitor instanceof ParseVisitor ? ((ParseVisitor<? extends T>)visitor).visit(this) : visitor.visitChildren(this);
	}
}
