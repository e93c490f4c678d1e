/*
 * Prints a syntax tree back as script text by placing each token at its recorded line and column.
 * visit(NodeToken) first prints the token's comments, then pads with line breaks and spaces from
 * the cursor to the token's start, then writes the image and moves curLine and curColumn past it.
 * The cursor only moves forward, so a token positioned behind it is printed where the cursor
 * already is.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.visitor;

import java.io.PrintWriter;
import java.util.Enumeration;

import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken;

/**
 * 按记号的行列位置（通常由 TreeFormatter 排好）输出脚本源码，默认输出到 System.out
 */
public class TreeDumper extends DepthFirstVisitor {
	private PrintWriter out;
	private int curLine = 1;
	private int curColumn = 1;
	private char lastChar = ' ';

	public TreeDumper() {
		out = new PrintWriter(System.out, true);
	}

	@Override
	public void visit(NodeToken n) {
		// Comments are printed before their token, each positioned the same way.
		if (n.numSpecials() > 0) {
			for (Enumeration e = n.getSpecialTokens().elements(); e.hasMoreElements();)
				visit((NodeToken) e.nextElement());
		}
		if (n.getBeginLine() != -1 && n.getBeginColumn() != -1) {
			while (curLine < n.getBeginLine()) {
				out.println();
				curLine++;
				curColumn = 1;
				lastChar = ' ';
			}
			while (curColumn < n.getBeginColumn()) {
				out.print(' ');
				curColumn++;
				lastChar = ' ';
			}
		}
		String s = n.getTokenImage();
		// 相邻的两个词（如 var 与变量名）或 +/- 之间留一个空格，保证输出仍是同样的脚本
		if (s.length() > 0 && (isWordChar(lastChar) && isWordChar(s.charAt(0))
				|| "+-".indexOf(lastChar) >= 0 && "+-".indexOf(s.charAt(0)) >= 0)) {
			out.print(' ');
			curColumn++;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A newline inside an image, such as the end of a line comment, moves the cursor to
			// column 1 of the next line.
			if (c == '\n') {
				curLine++;
				curColumn = 1;
			} else {
				curColumn++;
			}
			out.print(c);
			lastChar = c;
		}
		out.flush();
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$';
	}
}
