/*
 * Supplies a no-op visitor over every node kind of the parse tree. Each typed node's accept calls
 * the matching visit overload here, and each overload simply descends into the node's children
 * through the runtime's visitChildren. A subclass overrides only the overloads for the node kinds
 * it handles and inherits the full walk for the rest. No state is kept between calls. Results flow
 * upward only through the runtime's defaultResult and aggregateResult hooks, which by default
 * start from null and keep the last child's result.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * T is the result type every overload returns. The runtime base class brings visit(ParseTree),
 * visitChildren and the aggregation hooks, while ParseVisitor fixes the set of typed overloads
 * this class implements.
 */
public class BaseVisitorImpl<T> extends AbstractParseTreeVisitor<T> implements ParseVisitor<T> {
	@Override
	public T visit(ProgramContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(StatementListContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(SuffixContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ExpressionContext ctx) {
		// Children are visited in tree order and each result replaces the one before. For a node
		// whose children are an operand node and then a token, the token's null result from
		// visitTerminal wins, unless aggregateResult is overridden.
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(StatementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(BlockContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ImportContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(DeclarationContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(VariableDeclContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(FunctionDeclContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ClassDeclContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(FieldDeclContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(MethodDeclContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ConstructorDeclContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ParameterListContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(FormalParameterContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ReturnTypeContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * CallContext.getCallArgs returns a node of this kind, so a call's arguments reach this
	 * overload during the default walk of visit(CallContext).
	 */
	@Override
	public T visit(CallArgsContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ArgumentListContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(IfStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ElseClauseContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(WhileStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ForStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ForInitContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ForUpdateContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(DoWhileStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * CallContext.accept lands here. The default walk visits its target, name, operand, suffix and
	 * argument-list children as well as its keyword, parenthesis and dot tokens, in whatever order
	 * the parser attached them.
	 */
	@Override
	public T visit(CallContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(SwitchStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(CaseClauseContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(DefaultClauseContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(BreakStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * ParenExprContext exposes an InnerContext as its only typed child, so this overload is
	 * reached from visit(ParenExprContext) during the default walk.
	 */
	@Override
	public T visit(InnerContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ContinueStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ReturnStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ThrowStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(TryStatementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(CatchClauseContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(FinallyClauseContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(AssignmentContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(CompoundAssignmentContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * The default walk from here reaches the ArgContext child that ParamContext.getArgs returns,
	 * through visit(ArgContext) below.
	 */
	@Override
	public T visit(ParamContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * Overriding this to read getType and getExpression directly, without calling visitChildren,
	 * stops the descent into those children.
	 */
	@Override
	public T visit(ArgContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(BodyContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(LambdaContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(LambdaParamsContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ConditionalContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(LogicalOrContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(LogicalAndContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(BitwiseOrContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(BitwiseXorContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(BitwiseAndContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(EqualityContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(RelationalContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ShiftContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(AdditiveContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(MultiplicativeContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(PowerContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(PrefixContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(PostfixContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(MemberAccessContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(IndexAccessContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(SliceContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(RangeContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ReferenceContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(IdentifierContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(QualifiedNameContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(LiteralContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * If a literal node's children are all tokens, every child goes through visitTerminal. The
	 * result here is then defaultResult, null by default, unless a subclass overrides one of
	 * those.
	 */
	@Override
	public T visit(NumberLiteralContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(StringLiteralContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(BooleanLiteralContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(NullLiteralContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ArrayLiteralContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(MapLiteralContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * CallContext.getName returns a node of this kind, so the default walk from visit(CallContext)
	 * reaches it here.
	 */
	@Override
	public T visit(NameContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(MapEntryContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(TemplateStringContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(InterpolationContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * ListExprContext.getExprs may hold several ExprContext children. The default walk visits each
	 * one but returns only the last child's result, so collecting all of them needs an override
	 * that iterates getExprs.
	 */
	@Override
	public T visit(ListExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(CastContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(InstanceOfContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(NewExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(TypeArgumentsContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(TypeParameterContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(GenericTypeContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ArrayTypeContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(FunctionTypeContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * UnaryContext reaches here from its raw-typed accept, which casts the result back to T. With
	 * the default walk the value is whatever its last child yields.
	 */
	@Override
	public T visit(UnaryContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(NotExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(IncrementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(DecrementContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(AwaitContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(YieldContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(SpreadContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * The same last-result rule applies as for ListExprContext: for elements a, b and c with c as
	 * the last child, the default returns c's result and drops those of a and b.
	 */
	@Override
	public T visit(TupleContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(BinaryExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(TernaryExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(AssignExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(CallExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(IndexExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(MemberExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(LiteralExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(IdentifierExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(LambdaExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(NewObjectExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ArrayExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(MapExprContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * The only typed child ParenExprContext exposes is its InnerContext, so the default walk
	 * passes through to visit(InnerContext) above.
	 */
	@Override
	public T visit(ParenExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(PipeExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(CoalesceExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(MatchExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ObjectNode ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(MatchArmContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(PatternContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(GuardContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(WithExprContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ExportContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(ModuleContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(AliasContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * NegateContext exposes a minus token and one operand. The default walk applies no sign, so a
	 * visitor that evaluates expressions must override this to negate the operand's result.
	 */
	@Override
	public T visit(NegateContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(TypeAnnotationContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * ArgContext.getType returns a node of this kind, so the type children of arguments are
	 * visited here during the default walk.
	 */
	@Override
	public T visit(TypeContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(PrimitiveTypeContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(UnionTypeContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(OptionalTypeContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(Comparison ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(EnumDeclContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(EnumMemberContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(InterfaceDeclContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(InterfaceMemberContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(PropertyContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(GetterContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(SetterContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(DecoratorContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(DecoratorArgsContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(VisibilityContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(AccessFlagsContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * CallContext.getTarget returns a node of this kind, so the default walk from
	 * visit(CallContext) reaches it here.
	 */
	@Override
	public T visit(TargetContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * A ModifierContext may carry an annotation child plus tokens of types 60 and 61. With the
	 * default walk, the annotation is reached through visit(AnnotationContext) below.
	 */
	@Override
	public T visit(ModifierContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(AnnotationContext ctx) {
		return this.visitChildren(ctx);
	}

	@Override
	public T visit(AnnotationArgsContext ctx) {
		return this.visitChildren(ctx);
	}

	/**
	 * Statement terminators are visited like any other node. A subclass that ignores them can
	 * override this to return defaultResult() without descending.
	 */
	@Override
	public T visit(EndOfStatementContext ctx) {
		return this.visitChildren(ctx);
	}
}
