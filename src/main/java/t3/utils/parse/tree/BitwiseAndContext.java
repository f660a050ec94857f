/*
 * Holds a bitwise-and match in the tree, linked to its parent and invoking parser state.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/** Parse-tree node of the bitwise and rule. */
public class BitwiseAndContext extends ParserRuleContext {
	public BitwiseAndContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	/**
	 * A ParseVisitor receives visit(this) typed as this class; any other visitor walks the
	 * children.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		return visitor instanceof ParseVisitor<? extends T> v ? v.visit(this) : visitor.visitChildren(this);
	}
}
