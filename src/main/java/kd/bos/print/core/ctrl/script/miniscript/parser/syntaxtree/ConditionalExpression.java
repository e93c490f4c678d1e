/*
 * Syntax tree node for a conditional expression: a ConditionalOrExpression with an optional
 * trailing part held in a NodeOptional. The constructor links each non-null child back to this
 * node, and accept dispatches to the visit overload for ConditionalExpression.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class ConditionalExpression implements Node {

	public ConditionalExpression(ConditionalOrExpression n0, NodeOptional n1) {
		conditionalOrExpression = n0;
		if (conditionalOrExpression != null)
			conditionalOrExpression.setParent(this);
		nodeOptional = n1;
		if (nodeOptional != null)
			nodeOptional.setParent(this);
	}

	public ConditionalOrExpression getConditionalOrExpression() {
		return conditionalOrExpression;
	}

	public void setConditionalOrExpression(ConditionalOrExpression n0) {
		conditionalOrExpression = n0;
	}

	/**
	 * Returns the optional part as stored; the field is null only if the constructor or the setter
	 * was given null.
	 */
	public NodeOptional getNodeOptional() {
		return nodeOptional;
	}

	public void setNodeOptional(NodeOptional n0) {
		nodeOptional = n0;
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

	private ConditionalOrExpression conditionalOrExpression;

	private NodeOptional nodeOptional;

}
