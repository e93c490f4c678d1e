/*
 * Syntax-tree node made of a ShiftExpression operand followed by a NodeListOptional of further
 * children; the constructor sets this node as parent of each non-null one, and accept forwards to
 * the visitor's overload for this type.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

public class RelationalExpression implements Node {
	public RelationalExpression(ShiftExpression n0, NodeListOptional n1) {
		shiftExpression = n0;
		if (shiftExpression != null) shiftExpression.setParent(this);
		nodeListOptional = n1;
		if (nodeListOptional != null) nodeListOptional.setParent(this);
	}

	public ShiftExpression getShiftExpression() {
		return shiftExpression;
	}
	/**
	 * Plain field assignment: the new operand keeps whatever parent it had.
	 */
	public void setShiftExpression(ShiftExpression n0) {
		shiftExpression = n0;
	}
	public NodeListOptional getNodeListOptional() {
		return nodeListOptional;
	}
	public void setNodeListOptional(NodeListOptional n0) {
		nodeListOptional = n0;
	}

	public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
		v.visit(this);
	}
	/**
	 * Passes argu through unchanged and returns the visitor's result.
	 */
	public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
	public void setParent(Node n) { parent = n; }
	public Node getParent() { return parent; }
	private Node parent;
	private ShiftExpression shiftExpression;
	private NodeListOptional nodeListOptional;
}
