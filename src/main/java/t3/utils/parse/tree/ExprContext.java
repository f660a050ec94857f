package t3.utils.parse.tree;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Context of the expr rule as the parser first enters it; the alternative that matches takes it
 * over with copyFrom.
 */
public class ExprContext extends ParserRuleContext {
	public ExprContext() {
	}

	public ExprContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
}
