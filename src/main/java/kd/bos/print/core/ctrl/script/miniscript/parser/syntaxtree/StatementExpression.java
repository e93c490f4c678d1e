/*
 * Syntax-tree node around a single NodeChoice; the constructor links a non-null choice back to
 * this node as parent, and both accept overloads dispatch to the visitor's method for this type.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

public class StatementExpression implements Node {
	public StatementExpression(NodeChoice n0) {
		nodeChoice = n0;
		if (nodeChoice != null) nodeChoice.setParent(this);
	}

	public NodeChoice getNodeChoice() {
		return nodeChoice;
	}
	/**
	 * Field assignment only; the new choice's parent is not set.
	 */
	public void setNodeChoice(NodeChoice n0) {
		nodeChoice = n0;
	}

	public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
		v.visit(this);
	}
	public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
	public void setParent(Node n) { parent = n; }
	public Node getParent() { return parent; }
	private Node parent;
	private NodeChoice nodeChoice;
}
