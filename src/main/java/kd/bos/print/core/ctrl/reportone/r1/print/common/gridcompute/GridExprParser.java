/*
 * Recursive-descent parser over one string with a moving position: expr handles + and -, term
 * handles * and /, and factor handles brackets, numbers and calls. So * and / bind tighter, and
 * both levels group left to right. A flag separates the outer level, where calls are statistics,
 * from the inner level inside a statistic, where the only call allowed is getFieldValue. Any
 * mismatch throws R1PrintRuntimeException carrying the position and the whole text.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import java.math.BigDecimal;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.exception.R1PrintRuntimeException;

/**
 * 把 getExprString 形式的统计式读回表达式：
 * sum/avg/max/min/count("范围", "levelN", 水平式) 与数值用 + - * / 和括号组合，
 * 水平式是 getFieldValue("字段") 与数值的组合
 */
public class GridExprParser {
	private final String text;
	private int pos;

	private GridExprParser(String text) {
		this.text = text;
	}

	public static AbstractExpr parse(String text) {
		GridExprParser parser = new GridExprParser(text);
		AbstractExpr expr = parser.expr(false);
		parser.skipBlank();
		// Trailing text after a complete expression, such as the ")" in "1)", is rejected rather
		// than ignored.
		if (parser.pos < text.length()) {
			throw parser.error();
		}
		return expr;
	}

	/** horizontal 为真时在统计式里面（只有字段与数值） */
	private AbstractExpr expr(boolean horizontal) {
		AbstractExpr left = term(horizontal);
		while (peek() == '+' || peek() == '-') {
			// The left operand grows inside the loop, so "1-2-3" becomes (1-2)-3.
			left = combine(left, Oper.fromString(String.valueOf(text.charAt(pos++))), term(horizontal), horizontal);
		}
		return left;
	}

	private AbstractExpr term(boolean horizontal) {
		AbstractExpr left = factor(horizontal);
		while (peek() == '*' || peek() == '/') {
			left = combine(left, Oper.fromString(String.valueOf(text.charAt(pos++))), factor(horizontal), horizontal);
		}
		return left;
	}

	private static AbstractExpr combine(AbstractExpr left, Oper op, AbstractExpr right, boolean horizontal) {
		if (horizontal) {
			return new CompositeHExpr((AbstractHExpr) left, op, (AbstractHExpr) right);
		}
		return new CompositeExpr(left, op, right);
	}

	private AbstractExpr factor(boolean horizontal) {
		char c = peek();
		if (c == '(') {
			pos++;
			AbstractExpr expr = expr(horizontal);
			expect(')');
			return expr;
		}
		// A number is a run of digits and dots and gives a constant at either level; "1.2.3"
		// reaches BigDecimal and throws NumberFormatException.
		if (Character.isDigit(c) || c == '.') {
			int start = pos;
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			return new ConstantHExpr(new BigDecimal(text.substring(start, pos)));
		}
		int start = pos;
		// Names are letters only; an unexpected character leaves the name empty, which then fails
		// at the next expect or at the empty-name check.
		while (pos < text.length() && Character.isLetter(text.charAt(pos))) {
			pos++;
		}
		String name = text.substring(start, pos);
		expect('(');
		AbstractExpr result;
		if (horizontal && "getFieldValue".equals(name)) {
			result = new FieldHExpr(string());
		} else if (!horizontal && !name.isEmpty()) {
			int type = VExpr.typeFromString(name);
			int range = VExpr.rangeFromString(string());
			expect(',');
			String level = string();
			// "level2" gives level 2; the text after "level" must be an integer, or parseInt
			// throws.
			if (!level.startsWith("level")) {
				throw error();
			}
			expect(',');
			result = new VExpr(type, range, Integer.parseInt(level.substring(5)), (AbstractHExpr) expr(true));
		} else {
			throw error();
		}
		expect(')');
		return result;
	}

	private String string() {
		expect('"');
		// Strings have no escapes: a literal ends at the next double quote.
		int end = text.indexOf('"', pos);
		if (end < 0) {
			throw error();
		}
		String s = text.substring(pos, end);
		pos = end + 1;
		return s;
	}

	private void expect(char c) {
		if (peek() != c) {
			throw error();
		}
		pos++;
	}

	/** 跳过空白后的下一个字符，到头时为 0 */
	private char peek() {
		skipBlank();
		// Returning 0 at the end lets the loops stop and makes every expect fail, with no separate
		// index check.
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private void skipBlank() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private R1PrintRuntimeException error() {
		return new R1PrintRuntimeException("Bad grid expression at " + pos + ": " + text);
	}
}
