/*
 * Syntax-tree node built from three ordered children: a leading NodeOptional, a NodeToken and a
 * trailing NodeOptional, each given this node as parent by the constructor when non-null.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

public class PrimaryVariable implements Node {
	public PrimaryVariable(NodeOptional n0, NodeToken n1, NodeOptional n2) {
		nodeOptional = n0;
		if (nodeOptional != null) nodeOptional.setParent(this);
		nodeToken = n1;
		if (nodeToken != null) nodeToken.setParent(this);
		trailingNodeOptional = n2;
		if (trailingNodeOptional != null) trailingNodeOptional.setParent(this);
	}

	public NodeOptional getNodeOptional() {
		return nodeOptional;
	}
	public void setNodeOptional(NodeOptional n0) {
		nodeOptional = n0;
	}
	public NodeToken getNodeToken() {
		return nodeToken;
	}
	public void setNodeToken(NodeToken n0) {
		nodeToken = n0;
	}
	/**
	 * Returns the third constructor argument, the trailing optional, not the one from
	 * getNodeOptional.
	 */
	public NodeOptional getNodeOptional1() {
		return trailingNodeOptional;
	}
	/**
	 * Replaces the trailing optional without calling setParent on it.
	 */
	public void setNodeOptional1(NodeOptional n0) {
		trailingNodeOptional = n0;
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
	/**
	 * Leading optional, from the first constructor argument.
	 */
	private NodeOptional nodeOptional;
	private NodeToken nodeToken;
	private NodeOptional trailingNodeOptional;
}
