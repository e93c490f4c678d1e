/*
 * Holds the optional part of a grammar rule, either one child node or nothing, and makes itself
 * that child's parent.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

/**
 * 可选节点 [ ... ]：未出现时 node 为 null，对象本身从不为 null
 */
public class NodeOptional implements Node {
	private Node parent;
	private Node node;

	public NodeOptional() {
	}

	/**
	 * The node must be non-null because its parent is set at once; the parser's opt() uses the
	 * empty constructor for absent parts.
	 */
	public NodeOptional(Node n) {
		node = n;
		n.setParent(this);
	}

	/**
	 * False for an absent part, in which case getNode() returns null.
	 */
	public boolean present() {
		return node != null;
	}

	public Node getNode() {
		return node;
	}

	public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
		v.visit(this);
	}

	public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
		return v.visit(this, argu);
	}

	public void setParent(Node n) { parent = n; }
	public Node getParent() { return parent; }
}
