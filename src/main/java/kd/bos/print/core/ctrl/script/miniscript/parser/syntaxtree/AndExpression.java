/*
 * Syntax tree node for an and-expression: an EqualityExpression followed by a NodeListOptional
 * holding any further parts. The constructor sets this node as parent of each non-null child. Each
 * accept passes the node to the matching visit overload of a Visitor, or of an ObjectVisitor
 * together with argu, and returns that visitor's result.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class AndExpression implements Node {

	public AndExpression(EqualityExpression n0, NodeListOptional n1) {
		equalityExpression = n0;
		if (equalityExpression != null)
			equalityExpression.setParent(this);
		nodeListOptional = n1;
		if (nodeListOptional != null)
			nodeListOptional.setParent(this);
	}

	public EqualityExpression getEqualityExpression() {
		return equalityExpression;
	}

	/**
	 * Replaces the stored child without linking it back to this node.
	 */
	public void setEqualityExpression(EqualityExpression n0) {
		equalityExpression = n0;
	}

	public NodeListOptional getNodeListOptional() {
		return nodeListOptional;
	}

	public void setNodeListOptional(NodeListOptional n0) {
		nodeListOptional = n0;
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

	private EqualityExpression equalityExpression;

	private NodeListOptional nodeListOptional;

}
