/*
 * Syntax-tree node made of a PrimaryPrefix followed by a NodeListOptional of further children; the
 * constructor sets this node as parent of each non-null child.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

public class PrimaryExpression implements Node {
	public PrimaryExpression(PrimaryPrefix n0, NodeListOptional n1) {
		primaryPrefix = n0;
		if (primaryPrefix != null) primaryPrefix.setParent(this);
		nodeListOptional = n1;
		if (nodeListOptional != null) nodeListOptional.setParent(this);
	}

	public PrimaryPrefix getPrimaryPrefix() {
		return primaryPrefix;
	}
	public void setPrimaryPrefix(PrimaryPrefix n0) {
		primaryPrefix = n0;
	}
	public NodeListOptional getNodeListOptional() {
		return nodeListOptional;
	}
	/**
	 * Replaces only the field; the new list's parent link is not set here, so call setParent on it
	 * if getParent must lead back to this node.
	 */
	public void setNodeListOptional(NodeListOptional n0) {
		nodeListOptional = n0;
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
	private PrimaryPrefix primaryPrefix;
	private NodeListOptional nodeListOptional;
}
