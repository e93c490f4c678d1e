/*
 * Leaf node for one token: its text, its begin and end line and column, and the comments that came
 * before it, kept as a list of special tokens that is created only when the first comment is
 * added.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import java.util.Vector;

/**
 * 词法单元节点：记号文本、起止行列，以及其前的注释（特殊记号）
 */
public class NodeToken implements Node {
	private Node parent;
	private String tokenImage;
	private int beginLine, beginColumn, endLine, endColumn;
	private Vector specialTokens;

	/**
	 * A token built without a position gets -1 for all four values; TreeDumper then prints it at
	 * its current cursor without padding.
	 */
	public NodeToken(String s) {
		this(s, -1, -1, -1, -1);
	}

	public NodeToken(String s, int beginLine, int beginColumn, int endLine, int endColumn) {
		this.tokenImage = s;
		this.beginLine = beginLine;
		this.beginColumn = beginColumn;
		this.endLine = endLine;
		this.endColumn = endColumn;
	}

	/**
	 * Creates the list on first use and makes the comment a child of this token.
	 */
	public void addSpecial(NodeToken s) {
		if (specialTokens == null)
			specialTokens = new Vector();
		specialTokens.addElement(s);
		s.setParent(this);
	}

	/**
	 * 0 when no comment was ever added, so callers can test this before touching
	 * getSpecialTokens().
	 */
	public int numSpecials() {
		return specialTokens == null ? 0 : specialTokens.size();
	}

	/** 注释记号（NodeToken），numSpecials() 为 0 时为 null */
	public Vector getSpecialTokens() {
		return specialTokens;
	}

	public String getTokenImage() { return tokenImage; }
	public int getBeginLine() { return beginLine; }
	/**
	 * Positions are mutable so they can be moved after parsing, before TreeDumper lays the tokens
	 * out by them.
	 */
	public void setBeginLine(int beginLine) { this.beginLine = beginLine; }
	public int getBeginColumn() { return beginColumn; }
	public void setBeginColumn(int beginColumn) { this.beginColumn = beginColumn; }
	public int getEndLine() { return endLine; }
	public void setEndLine(int endLine) { this.endLine = endLine; }
	public int getEndColumn() { return endColumn; }
	public void setEndColumn(int endColumn) { this.endColumn = endColumn; }

	public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
		v.visit(this);
	}

	public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
		return v.visit(this, argu);
	}

	public void setParent(Node n) { parent = n; }
	public Node getParent() { return parent; }
}
