/*
 * Syntax tree node for an additive expression: a leading MultiplicativeExpression followed by a
 * NodeListOptional holding any further parts. The constructor records this node as parent of each
 * non-null child, so a traversal can climb back up through getParent. Visitors reach the node
 * through the two accept methods, which hand it to the visit overload for AdditiveExpression.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class AdditiveExpression implements Node {

	public AdditiveExpression(MultiplicativeExpression n0, NodeListOptional n1) {
		multiplicativeExpression = n0;
		if (multiplicativeExpression != null)
			multiplicativeExpression.setParent(this);
		nodeListOptional = n1;
		if (nodeListOptional != null)
			nodeListOptional.setParent(this);
	}

	public MultiplicativeExpression getMultiplicativeExpression() {
		return multiplicativeExpression;
	}

	/**
	 * Only the constructor links a child to this node; a child stored through this setter keeps
	 * whatever parent it already had.
	 */
	public void setMultiplicativeExpression(MultiplicativeExpression n0) {
		multiplicativeExpression = n0;
	}

	public NodeListOptional getNodeListOptional() {
		return nodeListOptional;
	}

	public void setNodeListOptional(NodeListOptional n0) {
		nodeListOptional = n0;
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

	private MultiplicativeExpression multiplicativeExpression;

	private NodeListOptional nodeListOptional;

}
