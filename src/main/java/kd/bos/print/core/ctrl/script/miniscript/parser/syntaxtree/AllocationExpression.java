/*
 * Syntax tree node for an allocation expression: a leading token, a ScriptType and two optional
 * parts. Either constructor stores the four children and sets this node as parent of each non-null
 * one. Visitors reach the node through accept, which dispatches to the visit overload for
 * AllocationExpression.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class AllocationExpression implements Node {

	/**
	 * Takes the leading token from the caller, so its text is whatever the parser read; a null
	 * child is stored as null and simply not linked.
	 */
	public AllocationExpression(NodeToken n0, ScriptType n1, NodeOptional n2, NodeOptional n3) {
		nodeToken = n0;
		if (nodeToken != null)
			nodeToken.setParent(this);
		scriptType = n1;
		if (scriptType != null)
			scriptType.setParent(this);
		nodeOptional = n2;
		if (nodeOptional != null)
			nodeOptional.setParent(this);
		nodeOptional1 = n3;
		if (nodeOptional1 != null)
			nodeOptional1.setParent(this);
	}

	public NodeToken getNodeToken() {
		return nodeToken;
	}

	public void setNodeToken(NodeToken n0) {
		nodeToken = n0;
	}

	public ScriptType getScriptType() {
		return scriptType;
	}

	public void setScriptType(ScriptType n0) {
		scriptType = n0;
	}

	public NodeOptional getNodeOptional() {
		return nodeOptional;
	}

	public void setNodeOptional(NodeOptional n0) {
		nodeOptional = n0;
	}

	public NodeOptional getNodeOptional1() {
		return nodeOptional1;
	}

	public void setNodeOptional1(NodeOptional n0) {
		nodeOptional1 = n0;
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

	public NodeToken nodeToken;

	public ScriptType scriptType;

	public NodeOptional nodeOptional;

	public NodeOptional nodeOptional1;

	/**
	 * Builds the leading token itself with the text "new", so callers supply only the type and the
	 * two optional parts; the children are then linked to this node in the same order as in the
	 * four-argument constructor.
	 */
	public AllocationExpression(ScriptType n0, NodeOptional n1, NodeOptional n2) {
		nodeToken = new NodeToken("new");
		if (nodeToken != null) {
			nodeToken.setParent(this);
		}
		scriptType = n0;
		if (scriptType != null) {
			scriptType.setParent(this);
		}
		nodeOptional = n1;
		if (nodeOptional != null) {
			nodeOptional.setParent(this);
		}
		nodeOptional1 = n2;
		if (nodeOptional1 != null) {
			nodeOptional1.setParent(this);
		}
	}
}
