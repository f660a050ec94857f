/*
 * Parse-tree node for a rule match that may hold an annotation and tokens of types 60 and 61. Its
 * hooks hand listeners and visitors to the ParseListener and ParseVisitor callbacks for this
 * class.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ModifierContext extends ParserRuleContext {
	public AnnotationContext getAnnotation() {
		return this.getRuleContext(AnnotationContext.class, 0);
	}

	public TerminalNode getAt() {
		// Looks up by token type, so it returns null when no token of type 60 is a direct child of
		// this node.
		return this.getToken(60, 0);
	}

	public TerminalNode getNewline() {
		return this.getToken(61, 0);
	}

	public ModifierContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	@Override
	public int getRuleIndex() {
		return 79;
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
