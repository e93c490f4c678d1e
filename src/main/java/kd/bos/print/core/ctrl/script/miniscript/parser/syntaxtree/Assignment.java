/*
 * Syntax tree node for an assignment: a PrimaryExpression as the target, an AssignmentOperator,
 * and an Expression as the value, kept in that order. The constructor sets this node as parent of
 * each non-null child, so a visitor or later pass can climb from any part to the whole assignment.
 * Accept dispatches to the visit overload for Assignment, and the ObjectVisitor form returns that
 * overload's result.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class Assignment implements Node {

	public Assignment(PrimaryExpression n0, AssignmentOperator n1, Expression n2) {
		primaryExpression = n0;
		if (primaryExpression != null)
			primaryExpression.setParent(this);
		assignmentOperator = n1;
		if (assignmentOperator != null)
			assignmentOperator.setParent(this);
		expression = n2;
		if (expression != null)
			expression.setParent(this);
	}

	public PrimaryExpression getPrimaryExpression() {
		return primaryExpression;
	}

	/**
	 * Like the other setters here, this replaces the child without making this node its parent.
	 */
	public void setPrimaryExpression(PrimaryExpression n0) {
		primaryExpression = n0;
	}

	public AssignmentOperator getAssignmentOperator() {
		return assignmentOperator;
	}

	public void setAssignmentOperator(AssignmentOperator n0) {
		assignmentOperator = n0;
	}

	public Expression getExpression() {
		return expression;
	}

	public void setExpression(Expression n0) {
		expression = n0;
	}

	@Override
	public void accept(Visitor v) {
		v.visit(this);
	}

	@Override
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this, argu);
	}

	@Override
	public void setParent(Node n) {
		parent = n;
	}

	@Override
	public Node getParent() {
		return parent;
	}

	private Node parent;

	private PrimaryExpression primaryExpression;

	private AssignmentOperator assignmentOperator;

	private Expression expression;

}
