/*
 * Visitor that receives an argument and returns a value for every node class in the syntax tree. A
 * node's accept(ObjectVisitor, argu) calls back the visit overload for its own class, passing argu
 * through and returning that overload's result. Implementations decide how and whether to recurse
 * into children. The generic container and token nodes come first, followed by one overload per
 * grammar rule.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.visitor;

import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.*;

/**
 * 带参数与返回值的语法树访问者
 */
public interface ObjectVisitor {
	/**
	 * NodeList holds one or more repetitions, as the parser builds for sized array dimensions.
	 */
	public Object visit(NodeList n, Object argu);
	/**
	 * NodeListOptional holds zero or more, as for statement lists and operator tails.
	 */
	public Object visit(NodeListOptional n, Object argu);
	/**
	 * An absent optional part still arrives here, with present() false.
	 */
	public Object visit(NodeOptional n, Object argu);
	public Object visit(NodeSequence n, Object argu);
	/**
	 * A token's preceding comments hang on it as special tokens, which an implementation must
	 * visit itself if it needs them.
	 */
	public Object visit(NodeToken n, Object argu);
	public Object visit(MiniScript n, Object argu);
	/**
	 * Statement wraps a NodeChoice whose index tells which of the fifteen statement forms it
	 * holds.
	 */
	public Object visit(Statement n, Object argu);
	public Object visit(Function n, Object argu);
	public Object visit(Block n, Object argu);
	public Object visit(VariableDeclarator n, Object argu);
	public Object visit(EmptyStatement n, Object argu);
	public Object visit(IfStatement n, Object argu);
	public Object visit(ForStatement n, Object argu);
	public Object visit(ForInit n, Object argu);
	public Object visit(ForEachStatement n, Object argu);
	public Object visit(WhileStatement1 n, Object argu);
	public Object visit(WhileStatement2 n, Object argu);
	public Object visit(SwitchStatement n, Object argu);
	public Object visit(SwitchLabel n, Object argu);
	public Object visit(BreakStatement n, Object argu);
	public Object visit(ReturnStatement n, Object argu);
	public Object visit(ContinueStatement n, Object argu);
	public Object visit(ExitStatement n, Object argu);
	public Object visit(StatementExpression n, Object argu);
	/**
	 * An Assignment holds the target primary, an operator choice indexed in ASSIGN_OPS order, and
	 * the right-hand expression.
	 */
	public Object visit(Assignment n, Object argu);
	public Object visit(PreIncrementExpression n, Object argu);
	public Object visit(PreDecrementExpression n, Object argu);
	public Object visit(PrimaryExpression n, Object argu);
	public Object visit(PrimaryPrefix n, Object argu);
	public Object visit(PrimaryVariable n, Object argu);
	public Object visit(AllocationExpression n, Object argu);
	public Object visit(ScriptType n, Object argu);
	public Object visit(ArrayDimensions n, Object argu);
	public Object visit(ArrayInitializer n, Object argu);
	public Object visit(VariableInitializer n, Object argu);
	public Object visit(PrimarySuffix n, Object argu);
	public Object visit(Literal n, Object argu);
	public Object visit(IntegerLiteral n, Object argu);
	public Object visit(FloatLiteral n, Object argu);
	public Object visit(CharacterLiteral n, Object argu);
	public Object visit(StringLiteral n, Object argu);
	public Object visit(BooleanLiteral n, Object argu);
	public Object visit(NullLiteral n, Object argu);
	public Object visit(Arguments n, Object argu);
	public Object visit(ArgumentList n, Object argu);
	public Object visit(AssignmentOperator n, Object argu);
	public Object visit(PostfixExpression n, Object argu);
	/**
	 * Choice 0 is an assignment and 1 a conditional expression.
	 */
	public Object visit(Expression n, Object argu);
	public Object visit(ConditionalExpression n, Object argu);
	public Object visit(ConditionalOrExpression n, Object argu);
	public Object visit(ConditionalAndExpression n, Object argu);
	public Object visit(InclusiveOrExpression n, Object argu);
	public Object visit(ExclusiveOrExpression n, Object argu);
	public Object visit(AndExpression n, Object argu);
	public Object visit(EqualityExpression n, Object argu);
	public Object visit(RelationalExpression n, Object argu);
	public Object visit(ShiftExpression n, Object argu);
	public Object visit(AdditiveExpression n, Object argu);
	public Object visit(MultiplicativeExpression n, Object argu);
	/**
	 * Choices are 0 for a signed operand, 1 pre-increment, 2 pre-decrement and 3 the
	 * not-plus-minus form.
	 */
	public Object visit(UnaryExpression n, Object argu);
	public Object visit(UnaryExpressionNotPlusMinus n, Object argu);
}
