/*
 * Typed parse-tree node for one rule match holding a keyword token, an expression, parentheses and
 * a type. Its accessors look up each child by token type or context class, and its hooks route
 * listeners and visitors to the project's own ParseListener and ParseVisitor callbacks.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ArgContext extends ParserRuleContext {
	public TerminalNode getKeyword() {
		// Returns the first child token of type 79, or null if this match has none.
		return this.getToken(79, 0);
	}

	public ExpressionContext getExpression() {
		return this.getRuleContext(ExpressionContext.class, 0);
	}

	public TerminalNode getOpenParen() {
		return this.getToken(7, 0);
	}

	public TerminalNode getCloseParen() {
		return this.getToken(8, 0);
	}

	public TypeContext getType() {
		return this.getRuleContext(TypeContext.class, 0);
	}

	public ArgContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	/**
	 * Fixed index the runtime uses to identify this rule kind, for example when printing a tree
	 * with rule names.
	 */
	@Override
	public int getRuleIndex() {
		return 36;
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
