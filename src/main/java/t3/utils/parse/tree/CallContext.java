/*
 * Typed parse-tree node for one alternative of the primary rule. It is built by copying a generic
 * PrimaryContext and exposes its call keyword, target, name, operand, suffix, argument list,
 * parentheses and dot as lookups over the children. Listener and visitor hooks forward only to
 * ParseListener and ParseVisitor, and any other visitor just walks the children.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class CallContext extends PrimaryContext {
	public TerminalNode getCallKeyword() {
		return this.getToken(84, 0);
	}

	public TerminalNode getOpenParen() {
		return this.getToken(7, 0);
	}

	public TargetContext getTarget() {
		return this.getRuleContext(TargetContext.class, 0);
	}

	public NameContext getName() {
		return this.getRuleContext(NameContext.class, 0);
	}

	public TerminalNode getCloseParen() {
		return this.getToken(8, 0);
	}

	public SuffixContext getSuffix() {
		return this.getRuleContext(SuffixContext.class, 0);
	}

	public ExprContext getOperand() {
		return this.getRuleContext(ExprContext.class, 0);
	}

	public CallArgsContext getCallArgs() {
		return this.getRuleContext(CallArgsContext.class, 0);
	}

	public TerminalNode getDot() {
		return this.getToken(119, 0);
	}

	/**
	 * Takes over the parent link, invoking state and start and stop tokens of ctx, the generic
	 * node that existed before this alternative was chosen.
	 */
	public CallContext(PrimaryContext ctx) {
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
