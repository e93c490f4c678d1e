/*
 * Expands references inside a ScriptQL text while copying everything else. parse() reads tokens
 * with next() and copies each one unchanged, except a "$" or "@" directly followed by a name,
 * which reference() evaluates through a ScriptQLSystemObject built from the caller's env and
 * listener. Each name in a dotted chain is resolved on the previous value, as a method call when
 * "(" follows and as a property otherwise, and its arguments may themselves be references. pos and
 * image are the scanner state all methods share, and ahead() peeks by saving and restoring both.
 */
package kd.bos.print.core.ctrl.script.scriptql;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * ScriptQL 解析器：原样复制 SQL 文本（空白、字符串、注释），只把引用替换为它的值。
 * 引用 ::= ("$" | "@") 段 ("." 段)*，段 ::= ID [ "(" [参数 ("," 参数)*] ")" ]，
 * 参数 ::= SQLSTRING | SQLSTRING2 | ID（原文） | 引用（值）。
 * "$" 输出值的文本；"@" 输出 SQL 常量（数字原样，日期 {yyyy-MM-dd HH:mm:ss}，其余加单引号）。
 */
public class ScriptQLParser implements ScriptQLParserConstants {
	private static final String BLANKS = " \r\t\n";
	private final String sql;
	private int pos;
	private String image;
	private ScriptQLSystemObject sys;

	public ScriptQLParser(String sql) {
		this.sql = sql;
	}

	public String parse(Map env, IQLInvokeListener invokeListener) throws Exception {
		sys = new ScriptQLSystemObject(env, invokeListener);
		pos = 0;
		StringBuilder out = new StringBuilder();
		for (int kind; (kind = next()) != EOF;) {
			// Blanks are tokens too, so "$ a" is not a reference and both tokens are copied as
			// they are.
			if ((kind == DOLLAR || kind == AT) && ahead(ID)) {
				Object v = reference();
				// A value equal to Void.VOID writes nothing; "$" writes String.valueOf, so null
				// prints as "null", and "@" writes an SQL literal.
				if (v != Void.VOID)
					out.append(kind == DOLLAR ? String.valueOf(v) : literal(v));
			} else {
				out.append(image);
			}
		}
		return out.toString();
	}

	private Object reference() throws ParseException {
		Object v = null;
		// The first segment resolves on null: "$a.b(x)" calls invokeProperty(null, "a") and then
		// invokeMethod on that result with "b" and ["x"].
		do {
			next();
			String name = image;
			if (ahead(LPAREN)) {
				next();
				v = sys.invokeMethod(v, name, arguments());
			} else {
				v = sys.invokeProperty(v, name);
			}
		} while (ahead(DOT, ID) && next() == DOT);
		return v;
	}

	/**
	 * Called just after "("; "()" gives an empty list. Quoted strings keep their quotes, names
	 * pass as text and nested references as values; blanks around items are skipped, and anything
	 * else, including EOF, fails.
	 */
	private List arguments() throws ParseException {
		List args = new ArrayList();
		skipBlanks();
		if (ahead(RPAREN)) {
			next();
			return args;
		}
		while (true) {
			skipBlanks();
			int kind = next();
			if (kind == SQLSTRING || kind == SQLSTRING2 || kind == ID)
				args.add(image);
			else if ((kind == DOLLAR || kind == AT) && ahead(ID))
				args.add(reference());
			else
				throw error();
			skipBlanks();
			kind = next();
			if (kind == RPAREN)
				return args;
			if (kind != COMMA)
				throw error();
		}
	}

	private ParseException error() {
		// The offset where the offending token began; at end of text image is empty and this is
		// the text length.
		int at = pos - image.length();
		return new ParseException("ScriptQL syntax error: \"" + image + "\" at " + at + " in: " + sql, at);
	}

	private void skipBlanks() {
		while (pos < sql.length() && BLANKS.indexOf(sql.charAt(pos)) >= 0)
			pos++;
	}

	// 后面的记号依次是 kinds 时为真，不移动位置
	private boolean ahead(int... kinds) {
		int p = pos;
		String img = image;
		boolean ok = true;
		for (int k : kinds) {
			if (next() != k) {
				ok = false;
				break;
			}
		}
		pos = p;
		image = img;
		return ok;
	}

	// 读下一个记号，返回种类，文本放在 image
	private int next() {
		// Each call consumes at least one character and every character belongs to exactly one
		// token, so concatenating the images rebuilds the text.
		int n = sql.length(), s = pos, kind;
		if (pos >= n) {
			image = "";
			return EOF;
		}
		char c = sql.charAt(pos++);
		char c1 = pos < n ? sql.charAt(pos) : 0;
		int k = "()$@,".indexOf(c);
		if (BLANKS.indexOf(c) >= 0) {
			kind = 1 + BLANKS.indexOf(c);
		} else if (k >= 0) {
			kind = new int[] { LPAREN, RPAREN, DOLLAR, AT, COMMA }[k];
		} else if (c == '.') {
			kind = DOT;
		} else if (c == '\'' || c == '"') {
			// '' 或 "" 为转义的引号
			while (pos < n) {
				if (sql.charAt(pos++) == c) {
					if (pos < n && sql.charAt(pos) == c)
						pos++;
					else
						break;
				}
			}
			// An unterminated string runs to the end of the text.
			kind = c == '\'' ? SQLSTRING : SQLSTRING2;
		} else if (c == '/' && c1 == '/') {
			// The line comment stops before "\n", which becomes its own blank token.
			while (pos < n && sql.charAt(pos) != '\n')
				pos++;
			kind = COMMENT;
		} else if (c == '/' && c1 == '*') {
			int e = sql.indexOf("*/", pos + 1);
			pos = e < 0 ? n : e + 2;
			kind = COMMENT;
		} else if (isLetter(c)) {
			while (pos < n && (isLetter(sql.charAt(pos)) || Character.isDigit(sql.charAt(pos))))
				pos++;
			kind = ID;
		} else {
			// Digits and any other character form one-character SPEC_CHAR tokens.
			kind = SPEC_CHAR;
		}
		image = sql.substring(s, pos);
		return kind;
	}

	private static boolean isLetter(char c) {
		return Character.isLetter(c) || c == '_';
	}

	/**
	 * Other values are quoted with inner quotes doubled, so it's becomes 'it''s' and null becomes
	 * 'null'.
	 */
	private static String literal(Object v) {
		if (v instanceof Number)
			return String.valueOf(v);
		if (v instanceof Date)
			return "{" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) v) + "}";
		return "'" + String.valueOf(v).replace("'", "''") + "'";
	}
}
