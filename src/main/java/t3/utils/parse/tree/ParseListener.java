/*
 * Declares enter and exit callbacks for nine context types, on top of the rule, terminal and
 * error-node hooks inherited from ParseTreeListener.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/** Listener that ParseTreeWalker calls on entering and leaving the contexts below. */
public interface ParseListener extends ParseTreeListener {
	/**
	 * Each enter has a matching exit with the same parameter type, and none has a default body, so
	 * an implementer must supply all of them.
	 */
	void enter(ArgContext ctx);

	void exit(ArgContext ctx);

	void enter(CallContext ctx);

	void exit(CallContext ctx);

	void enter(ListExprContext ctx);

	void exit(ListExprContext ctx);

	void enter(ModifierContext ctx);

	void exit(ModifierContext ctx);

	void enter(NegateContext ctx);

	void exit(NegateContext ctx);

	void enter(ParamContext ctx);

	void exit(ParamContext ctx);

	void enter(ParenExprContext ctx);

	void exit(ParenExprContext ctx);

	void enter(TupleContext ctx);

	void exit(TupleContext ctx);

	void enter(UnaryContext ctx);

	void exit(UnaryContext ctx);
}
