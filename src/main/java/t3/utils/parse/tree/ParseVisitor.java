/*
 * Declares one visit overload per context type, each returning T, so that a context's accept can
 * call the overload matching its own static type. Overload resolution happens at compile time:
 * IndexExprContext.accept passes this as an IndexExprContext and reaches visit(IndexExprContext),
 * whereas the same call with a ParseTree-typed argument would bind to the visit(ParseTree)
 * inherited from ParseTreeVisitor. An implementation has to define every overload, because none of
 * them has a default body.
 */
package t3.utils.parse.tree;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Visitor of the parse tree: each context's accept calls the overload for its own type.
 * BaseVisitorImpl walks the children in each of them.
 */
public interface ParseVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Calling one of these directly skips accept, and the overload still depends on the argument's
	 * declared type, so an argument typed as ParserRuleContext reaches none of them.
	 */
	T visit(ProgramContext ctx);

	T visit(StatementListContext ctx);

	T visit(SuffixContext ctx);

	T visit(ExpressionContext ctx);

	T visit(StatementContext ctx);

	T visit(BlockContext ctx);

	T visit(ImportContext ctx);

	T visit(DeclarationContext ctx);

	T visit(VariableDeclContext ctx);

	T visit(FunctionDeclContext ctx);

	T visit(ClassDeclContext ctx);

	T visit(FieldDeclContext ctx);

	T visit(MethodDeclContext ctx);

	T visit(ConstructorDeclContext ctx);

	T visit(ParameterListContext ctx);

	T visit(FormalParameterContext ctx);

	T visit(ReturnTypeContext ctx);

	T visit(CallArgsContext ctx);

	T visit(ArgumentListContext ctx);

	T visit(IfStatementContext ctx);

	T visit(ElseClauseContext ctx);

	T visit(WhileStatementContext ctx);

	T visit(ForStatementContext ctx);

	T visit(ForInitContext ctx);

	T visit(ForUpdateContext ctx);

	T visit(DoWhileStatementContext ctx);

	/**
	 * CallContext, like ArgContext, ParamContext, ListExprContext, ModifierContext, NegateContext,
	 * ParenExprContext, TupleContext and UnaryContext, also has enter and exit callbacks in
	 * ParseListener.
	 */
	T visit(CallContext ctx);

	T visit(SwitchStatementContext ctx);

	T visit(CaseClauseContext ctx);

	T visit(DefaultClauseContext ctx);

	T visit(BreakStatementContext ctx);

	T visit(InnerContext ctx);

	T visit(ContinueStatementContext ctx);

	T visit(ReturnStatementContext ctx);

	T visit(ThrowStatementContext ctx);

	T visit(TryStatementContext ctx);

	T visit(CatchClauseContext ctx);

	T visit(FinallyClauseContext ctx);

	T visit(AssignmentContext ctx);

	T visit(CompoundAssignmentContext ctx);

	T visit(ParamContext ctx);

	T visit(ArgContext ctx);

	T visit(BodyContext ctx);

	T visit(LambdaContext ctx);

	T visit(LambdaParamsContext ctx);

	T visit(ConditionalContext ctx);

	T visit(LogicalOrContext ctx);

	T visit(LogicalAndContext ctx);

	T visit(BitwiseOrContext ctx);

	T visit(BitwiseXorContext ctx);

	T visit(BitwiseAndContext ctx);

	T visit(EqualityContext ctx);

	T visit(RelationalContext ctx);

	T visit(ShiftContext ctx);

	T visit(AdditiveContext ctx);

	T visit(MultiplicativeContext ctx);

	T visit(PowerContext ctx);

	T visit(PrefixContext ctx);

	T visit(PostfixContext ctx);

	T visit(MemberAccessContext ctx);

	T visit(IndexAccessContext ctx);

	T visit(SliceContext ctx);

	T visit(RangeContext ctx);

	T visit(ReferenceContext ctx);

	T visit(IdentifierContext ctx);

	T visit(QualifiedNameContext ctx);

	T visit(LiteralContext ctx);

	T visit(NumberLiteralContext ctx);

	T visit(StringLiteralContext ctx);

	T visit(BooleanLiteralContext ctx);

	T visit(NullLiteralContext ctx);

	T visit(ArrayLiteralContext ctx);

	T visit(MapLiteralContext ctx);

	T visit(NameContext ctx);

	T visit(MapEntryContext ctx);

	T visit(TemplateStringContext ctx);

	T visit(InterpolationContext ctx);

	T visit(ListExprContext ctx);

	T visit(CastContext ctx);

	T visit(InstanceOfContext ctx);

	/**
	 * NewExprContext is an ExprContext alternative; its accept still binds to this overload by its
	 * exact type.
	 */
	T visit(NewExprContext ctx);

	T visit(TypeArgumentsContext ctx);

	T visit(TypeParameterContext ctx);

	T visit(GenericTypeContext ctx);

	T visit(ArrayTypeContext ctx);

	T visit(FunctionTypeContext ctx);

	T visit(UnaryContext ctx);

	T visit(NotExprContext ctx);

	T visit(IncrementContext ctx);

	T visit(DecrementContext ctx);

	T visit(AwaitContext ctx);

	T visit(YieldContext ctx);

	T visit(SpreadContext ctx);

	T visit(TupleContext ctx);

	/**
	 * Overloads such as this one take labeled ExprContext subclasses like IndexExprContext,
	 * MapExprContext and PipeExprContext. No overload takes ExprContext itself, so an argument
	 * declared as ExprContext binds to the inherited visit(ParseTree).
	 */
	T visit(BinaryExprContext ctx);

	T visit(TernaryExprContext ctx);

	T visit(AssignExprContext ctx);

	T visit(CallExprContext ctx);

	T visit(IndexExprContext ctx);

	T visit(MemberExprContext ctx);

	T visit(LiteralExprContext ctx);

	T visit(IdentifierExprContext ctx);

	T visit(LambdaExprContext ctx);

	T visit(NewObjectExprContext ctx);

	T visit(ArrayExprContext ctx);

	T visit(MapExprContext ctx);

	T visit(ParenExprContext ctx);

	T visit(PipeExprContext ctx);

	T visit(CoalesceExprContext ctx);

	T visit(MatchExprContext ctx);

	/**
	 * ObjectNode is dispatched the same way as the Context types: its accept calls this overload
	 * with itself.
	 */
	T visit(ObjectNode ctx);

	T visit(MatchArmContext ctx);

	T visit(PatternContext ctx);

	T visit(GuardContext ctx);

	T visit(WithExprContext ctx);

	T visit(ExportContext ctx);

	T visit(ModuleContext ctx);

	T visit(AliasContext ctx);

	T visit(NegateContext ctx);

	T visit(TypeAnnotationContext ctx);

	T visit(TypeContext ctx);

	T visit(PrimitiveTypeContext ctx);

	T visit(UnionTypeContext ctx);

	T visit(OptionalTypeContext ctx);

	T visit(Comparison ctx);

	T visit(EnumDeclContext ctx);

	T visit(EnumMemberContext ctx);

	T visit(InterfaceDeclContext ctx);

	T visit(InterfaceMemberContext ctx);

	T visit(PropertyContext ctx);

	T visit(GetterContext ctx);

	T visit(SetterContext ctx);

	T visit(DecoratorContext ctx);

	T visit(DecoratorArgsContext ctx);

	T visit(VisibilityContext ctx);

	T visit(AccessFlagsContext ctx);

	T visit(TargetContext ctx);

	T visit(ModifierContext ctx);

	T visit(AnnotationContext ctx);

	T visit(AnnotationArgsContext ctx);

	T visit(EndOfStatementContext ctx);
}
