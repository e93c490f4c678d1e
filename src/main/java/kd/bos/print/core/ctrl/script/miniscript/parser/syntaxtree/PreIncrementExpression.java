/*
 * Syntax-tree node holding an operator token and one PrimaryExpression operand. Both constructors
 * point each non-null child's parent link at this node, and visitors reach it through the two
 * accept overloads.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

public class PreIncrementExpression implements Node {
	public PreIncrementExpression(NodeToken n0, PrimaryExpression n1) {
		nodeToken = n0;
		if (nodeToken != null) nodeToken.setParent(this);
		primaryExpression = n1;
		if (primaryExpression != null) primaryExpression.setParent(this);
	}

	/**
	 * Builds the token from the string "++" itself, so callers pass only the operand.
	 */
	public PreIncrementExpression(PrimaryExpression n0) {
		nodeToken = new NodeToken("++");
		if (nodeToken != null) nodeToken.setParent(this);
		primaryExpression = n0;
		if (primaryExpression != null) primaryExpression.setParent(this);
	}

	public NodeToken getNodeToken() {
		return nodeToken;
	}
	/**
	 * Only replaces the field; unlike the constructors it does not call setParent on the new
	 * token.
	 */
	public void setNodeToken(NodeToken n0) {
		nodeToken = n0;
	}
	public PrimaryExpression getPrimaryExpression() {
		return primaryExpression;
	}
	public void setPrimaryExpression(PrimaryExpression n0) {
		primaryExpression = n0;
	}

	public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
		v.visit(this);
	}
	public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
	public void setParent(Node n) { parent = n; }
	public Node getParent() { return parent; }
	private Node parent;
	private NodeToken nodeToken;
	private PrimaryExpression primaryExpression;
}
