/*
 * Syntax tree node wrapping a single NodeToken for a character literal. Each constructor sets this
 * node as the token's parent, and accept dispatches to the visit overload for CharacterLiteral.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class CharacterLiteral implements Node {

	public CharacterLiteral(NodeToken n0) {
		nodeToken = n0;
		if (nodeToken != null)
			nodeToken.setParent(this);
	}

	public NodeToken getNodeToken() {
		return nodeToken;
	}

	public void setNodeToken(NodeToken n0) {
		nodeToken = n0;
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

	/**
	 * Without an argument, the token is built with the text of a single quote rather than from a
	 * literal read from input.
	 */
	public CharacterLiteral() {
		nodeToken = new NodeToken("'");
		if (nodeToken != null) {
			nodeToken.setParent(this);
		}
	}
}
