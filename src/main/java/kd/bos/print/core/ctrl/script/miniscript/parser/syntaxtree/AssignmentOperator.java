/*
 * Syntax tree node holding one NodeChoice for an assignment operator; the constructor links the
 * choice to this node when it is non-null, and accept dispatches to the visit overload for
 * AssignmentOperator.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class AssignmentOperator implements Node {

	public AssignmentOperator(NodeChoice n0) {
		nodeChoice = n0;
		if (nodeChoice != null)
			nodeChoice.setParent(this);
	}

	/**
	 * Returns the stored choice, which is null if the constructor was given null.
	 */
	public NodeChoice getNodeChoice() {
		return nodeChoice;
	}

	public void setNodeChoice(NodeChoice n0) {
		nodeChoice = n0;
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

	private NodeChoice nodeChoice;

}
