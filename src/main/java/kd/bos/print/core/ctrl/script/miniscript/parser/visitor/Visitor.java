/*
 * Declares one visit overload per syntax-tree node type of the mini-script grammar, so a tree
 * walker can handle each kind of node in its own method. Java picks the overload from the static
 * type of the argument, so a call made with a concrete node type reaches the matching method,
 * while a call made through a general supertype would not. Every overload returns void, so an
 * implementation that computes values or runs code must keep its results in its own fields between
 * calls. Overloads for generic container and token nodes sit beside the overloads for named
 * grammar nodes.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.visitor;

import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AdditiveExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AllocationExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AndExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ArgumentList;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Arguments;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ArrayDimensions;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ArrayInitializer;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Assignment;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AssignmentOperator;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Block;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.BooleanLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.BreakStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.CharacterLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ConditionalAndExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ConditionalExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ConditionalOrExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ContinueStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.EmptyStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.EqualityExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ExclusiveOrExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ExitStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Expression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.FloatLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ForEachStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ForInit;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ForStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Function;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.IfStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.InclusiveOrExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.IntegerLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Literal;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.MiniScript;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.MultiplicativeExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeList;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeListOptional;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeOptional;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeSequence;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NullLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PostfixExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PreDecrementExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PreIncrementExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PrimaryExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PrimaryPrefix;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PrimarySuffix;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PrimaryVariable;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.RelationalExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ReturnStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ScriptType;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ShiftExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Statement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.StatementExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.StringLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.SwitchLabel;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.SwitchStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.UnaryExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.UnaryExpressionNotPlusMinus;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.VariableDeclarator;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.VariableInitializer;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.WhileStatement1;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.WhileStatement2;

/**
 * Any implementing class must define every overload below, so adding a node type means adding a
 * method here and in each implementation, or those implementations stop compiling.
 */
public interface Visitor
{
	/**
	 * Overloads for the generic list, optional, sequence and token node types, kept apart from the
	 * named grammar node types that follow.
	 */
	public void visit(NodeList  n);
	public void visit(NodeListOptional n);
	public void visit(NodeOptional n);
	public void visit(NodeSequence n);
	public void visit(NodeToken n);
	
	/**
	 * Overloads for the script root and for the structural nodes: general statements, functions,
	 * blocks and variable declarators.
	 */
	public void visit(MiniScript n);
	public void visit(Statement n);
	public void visit(Function n);
	public void visit(Block n); 
	public void visit(VariableDeclarator n); 
	
	public void visit(EmptyStatement n); 
	public void visit(IfStatement n); 

	/**
	 * The for loop and its initialiser part are separate node types, so initialiser handling lives
	 * in its own method; the for-each form has its own overload as well.
	 */
	public void visit(ForStatement n); 
	public void visit(ForInit n); 
	public void visit(ForEachStatement n); 

	/**
	 * The two while node types are distinct classes, so a change to while-loop handling has to be
	 * made in both overloads.
	 */
	public void visit(WhileStatement1 n); 
	public void visit(WhileStatement2 n); 

	/**
	 * Switch labels have their own overload apart from the switch statement, so handling can be
	 * written per label.
	 */
	public void visit(SwitchStatement n);
	public void visit(SwitchLabel n);
	
	/**
	 * Each jump statement is its own node type, so break, return, continue and exit can be handled
	 * differently; a new jump keyword needs a new node type and overload here.
	 */
	public void visit(BreakStatement n); 
	public void visit(ReturnStatement n); 
	public void visit(ContinueStatement n); 
	public void visit(ExitStatement n); 
  
	public void visit(StatementExpression n); 

    /**
     * Assignment is visited separately from its operator, which has its own overload further down.
     */
    public void visit(Assignment n); 

    /**
     * Pre-increment and pre-decrement have dedicated overloads, while the postfix form is handled
     * by the PostfixExpression overload further down.
     */
    public void visit(PreIncrementExpression n); 
    public void visit(PreDecrementExpression n); 

	/**
	 * The primary expression, its prefix, variable and suffix parts each get their own overload;
	 * the suffix overload is declared further down, after the allocation group.
	 */
	public void visit(PrimaryExpression n);

	public void visit(PrimaryPrefix n);

	public void visit(PrimaryVariable n);

	/**
	 * Allocation is handled together with the type, array dimension, array initializer and
	 * variable initializer overloads declared after it.
	 */
	public void visit(AllocationExpression n);

	public void visit(ScriptType n);


    public void visit(ArrayDimensions n);


    public void visit(ArrayInitializer n);


    public void visit(VariableInitializer n);


	public void visit(PrimarySuffix n);

	/**
	 * The general literal node has an overload of its own, in addition to the six specific literal
	 * kinds below it.
	 */
	public void visit(Literal n);
	
    public void visit(IntegerLiteral n);

    public void visit(FloatLiteral n);

    public void visit(CharacterLiteral n);

    public void visit(StringLiteral n);

    public void visit(BooleanLiteral n);

    public void visit(NullLiteral n);

	/**
	 * Both the arguments node and the argument list node get overloads, so an implementation sees
	 * the call arguments at two levels.
	 */
	public void visit(Arguments n);

	
	public void visit(ArgumentList n);
	
	/**
	 * From here on the parameters have full names instead of n; parameter names play no part in
	 * overload choice or in implementations.
	 */
	public void visit(AssignmentOperator assignmentOperator);

	public void visit(PostfixExpression postfixExpression);

	/**
	 * The expression overloads are declared in the order of a Java-style precedence chain by name,
	 * from the general expression through the conditional, logical, bitwise, equality, relational,
	 * shift, additive and multiplicative levels down to unary.
	 */
	public void visit(Expression expression);

	public void visit(ConditionalExpression conditionalExpression);

	public void visit(ConditionalOrExpression conditionalOrExpression);

	public void visit(ConditionalAndExpression conditionalAndExpression);

	public void visit(InclusiveOrExpression inclusiveOrExpression);

	public void visit(ExclusiveOrExpression exclusiveOrExpression);

	public void visit(AndExpression andExpression);

	public void visit(EqualityExpression equalityExpression);

	public void visit(RelationalExpression relationalExpression);

	public void visit(ShiftExpression shiftExpression);

	public void visit(AdditiveExpression additiveExpression);

	public void visit(MultiplicativeExpression multiplicativeExpression);

	/**
	 * The unary expression and the unary form without plus or minus are distinct node types, each
	 * needing its own handling.
	 */
	public void visit(UnaryExpression unaryExpression);

	public void visit(UnaryExpressionNotPlusMinus unaryExpressionNotPlusMinus);
}
