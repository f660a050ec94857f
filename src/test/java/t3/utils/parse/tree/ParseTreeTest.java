/*
 * Builds small parse trees by hand, linked as an ANTLR parser links them, and checks the generated
 * contexts. accept must reach the visit overload for the context's own class, BaseVisitorImpl must
 * fold child results through aggregateResult and shouldVisitNextChild, the walker must call enter
 * and exit depth-first, and the typed getters must pick children by class and index or return
 * null. Each labelled context is built from an ExprContext that supplies its parent and invoking
 * state.
 */
package t3.utils.parse.tree;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.CommonToken;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.antlr.v4.runtime.tree.RuleNode;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.antlr.v4.runtime.tree.TerminalNodeImpl;
import org.junit.jupiter.api.Test;

/** Trees built as ANTLR's parser builds them, walked by the contexts and BaseVisitorImpl. */
class ParseTreeTest {
	/** Adds a context to its parent, as the parser does on entering a rule. */
	static <C extends ParserRuleContext> C add(ParserRuleContext parent, C ctx) {
		// The root has no parent; addChild only appends, while the parent link comes from the
		// ExprContext that the context is built from.
		if (parent != null) {
			parent.addChild(ctx);
		}
		return ctx;
	}

	static TerminalNode tok(ParserRuleContext parent, int type, String text) {
		// ANTLR's addChild sets the terminal's parent to this context and returns the terminal.
		return parent.addChild(new TerminalNodeImpl(new CommonToken(type, text)));
	}

	/** tuple[negate['-'], ',', unary['.', parenExpr[')']]] */
	static TupleContext tuple() {
		TupleContext tuple = new TupleContext(new ExprContext(null, -1));
		NegateContext neg = add(tuple, new NegateContext(new ExprContext(tuple, 3)));
		tok(neg, 82, "-");
		tok(tuple, 73, ",");
		UnaryContext un = add(tuple, new UnaryContext(new ExprContext(tuple, 4)));
		tok(un, 119, ".");
		tok(add(un, new ParenExprContext(new ExprContext(un, 5))), 8, ")");
		return tuple;
	}

	/** Visitor whose terminals give their text; joins the results when join is set. */
	static class Texts extends BaseVisitorImpl<String> {
		boolean join;

		@Override
		public String visitTerminal(TerminalNode node) {
			return node.getText();
		}

		@Override
		protected String aggregateResult(String aggregate, String next) {
			// Without join the latest child result replaces the one before, so the last child
			// wins; with join the results are concatenated in order, starting from the first
			// non-null one.
			return join && aggregate != null ? aggregate + next : next;
		}
	}

	@Test
	void acceptReachesTheTypedVisit() {
		@SuppressWarnings("unchecked")
		ParseVisitor<Object> typeOf = (ParseVisitor<Object>)Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ParseVisitor.class}, (p, m, a) -> m.getParameterTypes()[0]);
		ExprContext e = new ExprContext(null, -1);
		PrimaryContext p = new PrimaryContext(null, -1);
		List<ParserRuleContext> nine = List.of(new ArgContext(null, -1), new CallContext(p), new ListExprContext(e),
				new ModifierContext(null, -1), new NegateContext(e), new ParamContext(null, -1), new ParenExprContext(e),
				new TupleContext(e), new UnaryContext(e));
		for (ParserRuleContext ctx : nine) {
			// Each of the nine contexts must reach the visit that takes its own class.
			assertEquals(ctx.getClass(), ctx.accept(typeOf));
		}
	}

	@Test
	void visitChildrenFoldsTheChildren() {
		TupleContext tuple = tuple();
		Texts texts = new Texts();
		assertEquals(")", texts.visit(tuple), "last result wins");
		texts.join = true;
		assertEquals("-,.)", texts.visit(tuple), "terminals take part, in order");

		CallContext call = new CallContext(new PrimaryContext(null, -1));
		add(call, new NegateContext(new ExprContext(call, 2)));
		tok(call, 8, ")");
		// The call's last child is the ")" terminal, so its text is the result.
		assertEquals(")", new Texts().visit(call), "a last terminal gives the result");

		Texts first = new Texts() {
			@Override
			protected boolean shouldVisitNextChild(RuleNode node, String current) {
				// Stops once a result exists: the first child, negate, yields "-" and the rest are
				// skipped.
				return current == null;
			}
		};
		assertEquals("-", first.visit(tuple), "shouldVisitNextChild stops the fold");
	}

	@Test
	void anOverridePrunesItsSubtree() {
		List<String> seen = new ArrayList<>();
		Texts pruning = new Texts() {
			@Override
			public String visit(NegateContext ctx) {
				// Returning without visiting children means the "-" terminal under negate is never
				// seen.
				return "N";
			}

			@Override
			public String visitTerminal(TerminalNode node) {
				seen.add(node.getText());
				return node.getText();
			}
		};
		pruning.join = true;
		assertEquals("N,.)", pruning.visit(tuple()));
		assertEquals(List.of(",", ".", ")"), seen);
	}

	@Test
	void walkerCallsEnterAndExitInOrder() {
		List<String> calls = new ArrayList<>();
		ParseListener listener = (ParseListener)Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ParseListener.class}, (p, m, a) -> {
					if (m.getName().equals("enter") || m.getName().equals("exit")) {
						calls.add(m.getName() + " " + m.getParameterTypes()[0].getSimpleName());
					}
					return null;
				});
		// The walker enters each rule before its children and exits after them; the proxy records
		// only enter and exit calls, so terminal visits do not appear.
		ParseTreeWalker.DEFAULT.walk(listener, tuple());
		assertEquals(List.of("enter TupleContext", "enter NegateContext", "exit NegateContext", "enter UnaryContext",
				"enter ParenExprContext", "exit ParenExprContext", "exit UnaryContext", "exit TupleContext"), calls);
	}

	@Test
	void gettersReturnTheFirstMatchOrNull() {
		ArgContext arg = new ArgContext(null, -1);
		TerminalNode fn = tok(arg, 79, "fn");
		tok(arg, 79, "g");
		tok(arg, 7, "(");
		ExpressionContext expr = add(arg, new ExpressionContext(arg, 1));
		// Two terminals of the same type: the getter returns the first.
		assertSame(fn, arg.getKeyword());
		assertEquals("(", arg.getOpenParen().getText());
		assertSame(expr, arg.getExpression());
		// Children that are absent give null rather than an exception.
		assertNull(arg.getCloseParen());
		assertNull(arg.getType());

		ListExprContext list = new ListExprContext(new ExprContext(null, -1));
		NegateContext a = add(list, new NegateContext(new ExprContext(list, 1)));
		tok(list, 28, "+");
		UnaryContext b = add(list, new UnaryContext(new ExprContext(list, 2)));
		assertEquals(List.of(a, b), list.getExprs());
		// Indexes count only expression children, skipping the "+" terminal, and an index past the
		// last one gives null.
		assertSame(b, list.getExpr(1));
		assertNull(list.getExpr(2));
		assertEquals("+", list.getOperator().getText());

		CallContext call = new CallContext(new PrimaryContext(null, -1));
		tok(call, 119, ".");
		NameContext name = add(call, new NameContext(call, 1));
		add(call, new TupleContext(new ExprContext(call, 2)));
		add(call, new NegateContext(new ExprContext(call, 3)));
		assertSame(name, call.getName());
		// Both later children are expressions; getOperand returns the first, the TupleContext.
		assertTrue(call.getOperand() instanceof TupleContext);
		assertNotNull(call.getDot());
		assertNull(call.getCallArgs());
		assertNull(new ParenExprContext(new ExprContext(null, -1)).getInner());
	}

	@Test
	void namedRefReadsTheIdentifierText() {
		ReferenceContext ref = new ReferenceContext(null, -1);
		IdentifierContext id = add(ref, new IdentifierContext(ref, 1));
		tok(id, 1, "users");
		NamedRef named = new NamedRef(ref, "coll");
		// The text comes from the identifier child's token.
		assertEquals("users", named.text);
		assertEquals("coll", named.label);
		// Without an identifier child, the constructor throws NullPointerException.
		assertThrows(NullPointerException.class, () -> new NamedRef(new ReferenceContext(null, -1), "x"));
	}
}
