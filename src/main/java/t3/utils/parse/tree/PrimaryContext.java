package t3.utils.parse.tree;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Context of the primary rule as the parser first enters it; the alternative that matches takes it
 * over with copyFrom.
 */
public class PrimaryContext extends ParserRuleContext {
	public PrimaryContext() {
	}

	public PrimaryContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
}
