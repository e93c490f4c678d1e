/*
 * Ordered group of child nodes built by the parser; each added node takes this sequence as its
 * parent, and visitors reach it through accept.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 节点序列：可选/重复/选择中由两个以上单元组成的组
 */
public class NodeSequence implements NodeListInterface {
	private Node parent;
	private Vector nodes = new Vector();

	/**
	 * Children keep insertion order, which is the order the parser consumed them, so elementAt(i)
	 * is the i-th unit of the group.
	 */
	public void addNode(Node n) {
		nodes.addElement(n);
		n.setParent(this);
	}

	public Enumeration elements() {
		return nodes.elements();
	}

	public Node elementAt(int i) {
		return (Node) nodes.elementAt(i);
	}

	public int size() {
		return nodes.size();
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
