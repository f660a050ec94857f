package t3.utils.parse.tree;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/** Parse-tree node of the reference rule: a name that NamedRef reads through getIdentifier. */
public class ReferenceContext extends ParserRuleContext {
	public IdentifierContext getIdentifier() {
		return this.getRuleContext(IdentifierContext.class, 0);
	}

	public ReferenceContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		return visitor instanceof ParseVisitor<? extends T> v ? v.visit(this) : visitor.visitChildren(this);
	}
}
