/*
 * Syntax tree node for a break statement: a leading token followed by an EmptyStatement. Either
 * constructor sets this node as parent of each non-null child, and accept dispatches to the visit
 * overload for BreakStatement.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class BreakStatement implements Node {

	/**
	 * The caller supplies the token, so its text comes from the parser.
	 */
	public BreakStatement(NodeToken n0, EmptyStatement n1) {
		nodeToken = n0;
		if (nodeToken != null)
			nodeToken.setParent(this);
		emptyStatement = n1;
		if (emptyStatement != null)
			emptyStatement.setParent(this);
	}

	public NodeToken getNodeToken() {
		return nodeToken;
	}

	public void setNodeToken(NodeToken n0) {
		nodeToken = n0;
	}

	public EmptyStatement getEmptyStatement() {
		return emptyStatement;
	}

	public void setEmptyStatement(EmptyStatement n0) {
		emptyStatement = n0;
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

	private EmptyStatement emptyStatement;

	/**
	 * Creates the token itself with the text "break", so only the EmptyStatement is passed in.
	 */
	public BreakStatement(
			EmptyStatement n0) {
		nodeToken = new NodeToken("break");
		if (nodeToken != null) {
			nodeToken.setParent(this);
		}
		emptyStatement = n0;
		if (emptyStatement != null) {
			emptyStatement.setParent(this);
		}
	}
}
