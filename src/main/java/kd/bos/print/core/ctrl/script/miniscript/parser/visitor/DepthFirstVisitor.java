/*
 * Walks a parsed script tree depth-first and left to right, doing nothing at any node, so that
 * subclasses can override only the node types they care about. Every visit overload passes each
 * child of its node, in a fixed order, to that child's accept method with this same visitor. The
 * walk goes down to the leaves this way. The four generic containers (NodeList, NodeListOptional,
 * NodeOptional, NodeSequence) iterate over or unwrap their elements, and the token overload does
 * nothing, which ends the recursion. No fields are kept, so the order of the accept calls inside
 * each method is the only thing that fixes the order of the walk.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.visitor;

import java.util.Enumeration;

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
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Node;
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
 * Gives every visit overload a pure traversal body. If a subclass overrides an overload and does
 * not walk the children itself, for instance by calling the superclass version, that whole subtree
 * goes unvisited.
 */
public class DepthFirstVisitor implements Visitor {
	/**
	 * Visits elements in enumeration order, and an empty list makes no calls. Each element is cast
	 * to Node, so an element that is not a Node throws ClassCastException and stops the walk.
	 */
	public void visit(NodeList n) {
		Enumeration e = n.elements();
		while (e.hasMoreElements()) {
			((Node) e.nextElement()).accept(this);
		}
	}

	/**
	 * The present() guard skips the enumeration entirely when the optional list is empty, so a
	 * repetition that matched nothing adds no visits.
	 */
	public void visit(NodeListOptional n) {
		if (n.present()) {
			Enumeration e = n.elements();
			while (e.hasMoreElements()) {
				((Node) e.nextElement()).accept(this);
			}
		}
	}

	/**
	 * getNode() is called only when the optional is present, so an absent child costs nothing and
	 * is never dereferenced here.
	 */
	public void visit(NodeOptional n) {
		if (n.present()) {
			n.getNode().accept(this);
		}
	}

	/**
	 * Uses the same element-by-element walk as NodeList, so the children of a sequence are visited
	 * in the order they are enumerated.
	 */
	public void visit(NodeSequence n) {
		Enumeration e = n.elements();
		while (e.hasMoreElements()) {
			((Node) e.nextElement()).accept(this);
		}
	}

	/**
	 * Tokens are the leaves, and this empty body is what stops the descent. A subclass that needs
	 * token text or positions overrides this overload, and then receives every token the walk
	 * reaches.
	 */
	public void visit(NodeToken n) {
	}

	/**
	 * The root: the walk starts with the root's optional list of top-level items, so an empty one
	 * reaches no further visit.
	 */
	public void visit(MiniScript n) {
		n.getNodeListOptional().accept(this);
	}

	/**
	 * Delegates to the node's choice object. Which alternative that object holds is settled by the
	 * node, not here.
	 */
	public void visit(Statement n) {
		n.getNodeChoice().accept(this);
	}

	/**
	 * Eight children are visited strictly in getter order, tokens included. An override of
	 * visit(NodeToken) therefore sees this node's tokens interleaved with its optional part and
	 * its optional list, in that order.
	 */
	public void visit(Function n) {
		n.getNodeToken().accept(this);
		n.getNodeToken1().accept(this);
		n.getNodeToken2().accept(this);
		n.getNodeOptional().accept(this);
		n.getNodeToken3().accept(this);
		n.getNodeToken4().accept(this);
		n.getNodeListOptional().accept(this);
		n.getNodeToken5().accept(this);
	}

	public void visit(Block n) {
		n.getNodeToken().accept(this);
		n.getNodeListOptional().accept(this);
		n.getNodeToken1().accept(this);
	}

	public void visit(VariableDeclarator n) {
		n.getNodeToken().accept(this);
		n.getNodeToken1().accept(this);
		n.getNodeOptional().accept(this);
	}

	public void visit(EmptyStatement n) {
		n.getNodeToken().accept(this);
	}

	/**
	 * The expression is walked before the statement, and both trailing optionals after it.
	 * Optionals are always handed to accept, and when empty they return at once through their
	 * present() check.
	 */
	public void visit(IfStatement n) {
		n.getNodeToken().accept(this);
		n.getNodeToken1().accept(this);
		n.getExpression().accept(this);
		n.getNodeToken2().accept(this);
		n.getStatement().accept(this);
		n.getNodeOptional().accept(this);
		n.getNodeOptional1().accept(this);
	}

	/**
	 * Ten children in order: the first optional, the expression between the two EmptyStatement
	 * children, the second optional, then the statement and a final optional. The traversal
	 * touches each node once regardless of what the statement means at run time, so nothing here
	 * repeats per iteration.
	 */
	public void visit(ForStatement n) {
		n.getNodeToken().accept(this);
		n.getNodeToken1().accept(this);
		n.getNodeOptional().accept(this);
		n.getEmptyStatement().accept(this);
		n.getExpression().accept(this);
		n.getEmptyStatement1().accept(this);
		n.getNodeOptional1().accept(this);
		n.getNodeToken2().accept(this);
		n.getStatement().accept(this);
		n.getNodeOptional2().accept(this);
	}

	public void visit(ForInit n) {
		n.getNodeChoice().accept(this);
		n.getNodeListOptional().accept(this);
	}

	/**
	 * The expression is walked after the tokens and the first optional, and the statement comes
	 * after the expression, then the trailing optional.
	 */
	public void visit(ForEachStatement n) {
		n.getNodeToken().accept(this);
		n.getNodeToken1().accept(this);
		n.getNodeOptional().accept(this);
		n.getNodeToken2().accept(this);
		n.getNodeToken3().accept(this);
		n.getExpression().accept(this);
		n.getNodeToken4().accept(this);
		n.getStatement().accept(this);
		n.getNodeOptional1().accept(this);
	}

	public void visit(WhileStatement1 n) {
		n.getNodeToken().accept(this);
		n.getNodeToken1().accept(this);
		n.getExpression().accept(this);
		n.getNodeToken2().accept(this);
		n.getStatement().accept(this);
		n.getNodeOptional().accept(this);
	}

	/**
	 * Unlike WhileStatement1, this node's statement and its optional part are walked before its
	 * expression. A visitor that acts on entry therefore meets the statement first.
	 */
	public void visit(WhileStatement2 n) {
		n.getNodeToken().accept(this);
		n.getStatement().accept(this);
		n.getNodeOptional().accept(this);
		n.getNodeToken1().accept(this);
		n.getNodeToken2().accept(this);
		n.getExpression().accept(this);
		n.getNodeToken3().accept(this);
		n.getEmptyStatement().accept(this);
	}

	/**
	 * The expression is visited before the list of switch contents, and that list is reached
	 * through the generic NodeListOptional walk, so an empty list simply yields no visits.
	 */
	public void visit(SwitchStatement n) {
		n.getNodeToken().accept(this);
		n.getNodeToken1().accept(this);
		n.getExpression().accept(this);
		n.getNodeToken2().accept(this);
		n.getNodeToken3().accept(this);
		n.getNodeListOptional().accept(this);
		n.getNodeToken4().accept(this);
	}

	public void visit(SwitchLabel n) {
		n.getNodeChoice().accept(this);
	}

	public void visit(BreakStatement n) {
		n.getNodeToken().accept(this);
		n.getEmptyStatement().accept(this);
	}

	/**
	 * getExpression() is called without a present() check, so it must return a non-null node.
	 * Anything after the expression goes through the optional list.
	 */
	public void visit(ReturnStatement n) {
		n.getNodeToken().accept(this);
		n.getExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(ContinueStatement n) {
		n.getNodeToken().accept(this);
		n.getEmptyStatement().accept(this);
	}

	public void visit(ExitStatement n) {
		n.getNodeToken().accept(this);
		n.getEmptyStatement().accept(this);
	}

	public void visit(StatementExpression n) {
		n.getNodeChoice().accept(this);
	}

	/**
	 * Visits target, operator, then value, which is source order. A subclass that needs the value
	 * before the target must reorder the calls itself.
	 */
	public void visit(Assignment n) {
		n.getPrimaryExpression().accept(this);
		n.getAssignmentOperator().accept(this);
		n.getExpression().accept(this);
	}

	public void visit(PreIncrementExpression n) {
		n.getNodeToken().accept(this);
		n.getPrimaryExpression().accept(this);
	}

	public void visit(PreDecrementExpression n) {
		n.getNodeToken().accept(this);
		n.getPrimaryExpression().accept(this);
	}

	public void visit(PrimaryExpression n) {
		n.getPrimaryPrefix().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(PrimaryPrefix n) {
		n.getNodeChoice().accept(this);
	}

	/**
	 * The name token sits between two optionals. Either optional may be absent, and the token is
	 * still visited.
	 */
	public void visit(PrimaryVariable n) {
		n.getNodeOptional().accept(this);
		n.getNodeToken().accept(this);
		n.getNodeOptional1().accept(this);
	}

	/**
	 * Reads the scriptType field directly while the other children go through getters. That field
	 * must be non-null during a walk, or the accept call throws NullPointerException.
	 */
	public void visit(AllocationExpression n) {
		n.getNodeToken().accept(this);
		n.scriptType.accept(this);
		n.getNodeOptional().accept(this);
		n.getNodeOptional1().accept(this);
	}

	public void visit(ScriptType n) {
		n.getNodeToken().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(ArrayDimensions n) {
		n.getNodeChoice().accept(this);
	}

	public void visit(ArrayInitializer n) {
		n.getNodeToken().accept(this);
		n.getNodeListOptional().accept(this);
		n.getNodeToken1().accept(this);
	}

	public void visit(VariableInitializer n) {
		n.getNodeChoice().accept(this);
	}

	public void visit(PrimarySuffix n) {
		n.getNodeChoice().accept(this);
	}

	public void visit(Literal n) {
		n.getNodeChoice().accept(this);
	}

	public void visit(IntegerLiteral n) {
		n.getNodeToken().accept(this);
	}

	public void visit(FloatLiteral n) {
		n.getNodeToken().accept(this);
	}

	public void visit(CharacterLiteral n) {
		n.getNodeToken().accept(this);
	}

	public void visit(StringLiteral n) {
		n.getNodeChoice().accept(this);
	}

	public void visit(BooleanLiteral n) {
		n.getNodeChoice().accept(this);
	}

	public void visit(NullLiteral n) {
		n.getNodeToken().accept(this);
	}

	public void visit(Arguments n) {
		n.getNodeChoice().accept(this);
	}

	/**
	 * The arguments are held in a single sequence node, so they are reached through the generic
	 * NodeSequence walk above.
	 */
	public void visit(ArgumentList n) {
		n.getNodeSequence().accept(this);
	}

	public void visit(AssignmentOperator n) {
		n.getNodeChoice().accept(this);
	}

	public void visit(PostfixExpression n) {
		n.getPrimaryExpression().accept(this);
		n.getNodeOptional().accept(this);
	}

	public void visit(Expression n) {
		n.getNodeChoice().accept(this);
	}

	/**
	 * ConditionalExpression down to MultiplicativeExpression form a chain: each level visits its
	 * single first operand, which is the next level, then its optional trailing list. A lone
	 * operand with no operators still passes through all eleven of these methods before
	 * UnaryExpression is reached, with every trailing list absent.
	 */
	public void visit(ConditionalExpression n) {
		n.getConditionalOrExpression().accept(this);
		n.getNodeOptional().accept(this);
	}

	/**
	 * The first operand is visited before any trailing list, so left operands are always seen
	 * before right ones at every level.
	 */
	public void visit(ConditionalOrExpression n) {
		n.getConditionalAndExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(ConditionalAndExpression n) {
		n.getInclusiveOrExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(InclusiveOrExpression n) {
		n.getExclusiveOrExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(ExclusiveOrExpression n) {
		n.getAndExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(AndExpression n) {
		n.getEqualityExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(EqualityExpression n) {
		n.getRelationalExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(RelationalExpression n) {
		n.getShiftExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(ShiftExpression n) {
		n.getAdditiveExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(AdditiveExpression n) {
		n.getMultiplicativeExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	public void visit(MultiplicativeExpression n) {
		n.getUnaryExpression().accept(this);
		n.getNodeListOptional().accept(this);
	}

	/**
	 * Both unary overloads only delegate to their choice object, so any unary operator tokens are
	 * visited only inside the chosen alternative.
	 */
	public void visit(UnaryExpression n) {
		n.getNodeChoice().accept(this);
	}

	public void visit(UnaryExpressionNotPlusMinus n) {
		n.getNodeChoice().accept(this);
	}
}
