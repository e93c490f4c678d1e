/*
 * Syntax tree node for an array initializer: an opening token, an optional list of entries and a
 * closing token. Either constructor stores the three children and sets this node as parent of each
 * non-null one. Visitors reach the node through accept, which hands it to the visit overload for
 * ArrayInitializer.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class ArrayInitializer implements Node {

	/**
	 * Uses the tokens supplied by the caller, so their text is whatever was read.
	 */
	public ArrayInitializer(NodeToken n0, NodeListOptional n1, NodeToken n2) {
		nodeToken = n0;
		if (nodeToken != null)
			nodeToken.setParent(this);
		nodeListOptional = n1;
		if (nodeListOptional != null)
			nodeListOptional.setParent(this);
		nodeToken1 = n2;
		if (nodeToken1 != null)
			nodeToken1.setParent(this);
	}

	public NodeToken getNodeToken() {
		return nodeToken;
	}

	public void setNodeToken(NodeToken n0) {
		nodeToken = n0;
	}

	public NodeListOptional getNodeListOptional() {
		return nodeListOptional;
	}

	public void setNodeListOptional(NodeListOptional n0) {
		nodeListOptional = n0;
	}

	public NodeToken getNodeToken1() {
		return nodeToken1;
	}

	public void setNodeToken1(NodeToken n0) {
		nodeToken1 = n0;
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

	private NodeToken nodeToken;

	private NodeListOptional nodeListOptional;

	private NodeToken nodeToken1;

	/**
	 * Builds the delimiters itself as "{" and "}", so only the entry list is passed in; a null
	 * list is stored as null and left unlinked.
	 */
	public ArrayInitializer(NodeListOptional n0) {
		nodeToken = new NodeToken("{");
		if (nodeToken != null) {
			nodeToken.setParent(this);
		}
		nodeListOptional = n0;
		if (nodeListOptional != null) {
			nodeListOptional.setParent(this);
		}
		nodeToken1 = new NodeToken("}");
		if (nodeToken1 != null) {
			nodeToken1.setParent(this);
		}
	}
}
