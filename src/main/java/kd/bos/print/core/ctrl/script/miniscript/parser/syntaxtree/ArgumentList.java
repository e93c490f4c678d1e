/*
 * Syntax tree node wrapping a single NodeSequence for an argument list; the constructor makes this
 * node the sequence's parent when the sequence is non-null, and accept dispatches to the visit
 * overload for ArgumentList.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class ArgumentList implements Node {

	public ArgumentList(NodeSequence n0) {
		nodeSequence = n0;
		if (nodeSequence != null)
			nodeSequence.setParent(this);
	}

	public NodeSequence getNodeSequence() {
		return nodeSequence;
	}

	/**
	 * The new sequence is not given this node as parent.
	 */
	public void setNodeSequence(NodeSequence n0) {
		nodeSequence = n0;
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

	private NodeSequence nodeSequence;

}
