/*
 * Syntax-tree node made of an AdditiveExpression operand followed by a NodeListOptional of further
 * children, each made a child of this node by the constructor when non-null.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

public class ShiftExpression implements Node {
	public ShiftExpression(AdditiveExpression n0, NodeListOptional n1) {
		additiveExpression = n0;
		if (additiveExpression != null) additiveExpression.setParent(this);
		nodeListOptional = n1;
		if (nodeListOptional != null) nodeListOptional.setParent(this);
	}

	public AdditiveExpression getAdditiveExpression() {
		return additiveExpression;
	}
	/**
	 * Does not call setParent, so getParent on the new operand is not changed to this node.
	 */
	public void setAdditiveExpression(AdditiveExpression n0) {
		additiveExpression = n0;
	}
	public NodeListOptional getNodeListOptional() {
		return nodeListOptional;
	}
	public void setNodeListOptional(NodeListOptional n0) {
		nodeListOptional = n0;
	}

	/**
	 * Double dispatch: calls the visitor's visit overload for this type.
	 */
	public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
		v.visit(this);
	}
	public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
	public void setParent(Node n) { parent = n; }
	public Node getParent() { return parent; }
	private Node parent;
	private AdditiveExpression additiveExpression;
	private NodeListOptional nodeListOptional;
}
