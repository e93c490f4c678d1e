/*
 * Syntax-tree node made of a NodeToken followed by a NodeListOptional; the constructor makes this
 * node the parent of each non-null child, and accept dispatches to the visitor overload for
 * ScriptType.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

public class ScriptType implements Node {
	public ScriptType(NodeToken n0, NodeListOptional n1) {
		nodeToken = n0;
		if (nodeToken != null) nodeToken.setParent(this);
		nodeListOptional = n1;
		if (nodeListOptional != null) nodeListOptional.setParent(this);
	}

	public NodeToken getNodeToken() {
		return nodeToken;
	}
	/**
	 * Sets the field only; call setParent on the new token separately if the parent chain matters.
	 */
	public void setNodeToken(NodeToken n0) {
		nodeToken = n0;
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
	public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
	public void setParent(Node n) { parent = n; }
	public Node getParent() { return parent; }
	private Node parent;
	private NodeToken nodeToken;
	private NodeListOptional nodeListOptional;
}
