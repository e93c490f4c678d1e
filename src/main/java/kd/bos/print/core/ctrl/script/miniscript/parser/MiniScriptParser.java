/*
 * Turns MiniScript source text into a syntax tree in two passes. lex() first cuts the whole text
 * into a token list and attaches each run of comments to the token that follows it. The
 * recursive-descent methods then walk that list through pos, from statements() through statement()
 * and the expression precedence chain down to primaryExpression(). Each grammar rule becomes a
 * node, and where a rule has alternatives the chosen branch is stored as a NodeChoice whose index
 * visitors rely on. Assignment detection parses ahead and rewinds, so primaryExpression() memoizes
 * its results by token position, and internal parse errors leave parse() as
 * MiniScriptParseException.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import kd.bos.print.core.ctrl.script.miniscript.MiniScriptParseException;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.*;

/**
 * MiniScript 解析器（手写的词法分析 + 递归下降），生成 JTB 形态的语法树。
 * 语句没有结束符，";" 是单独的空语句；注释作为特殊记号挂在其后的记号上。
 */
public class MiniScriptParser {
	/**
	 * Token kinds; startsPrimary() relies on IDENTIFIER through STRING_LITERAL2 being the
	 * contiguous values 1 to 6, and primaryPrefix() relies on STRING_LITERAL2 directly following
	 * STRING_LITERAL.
	 */
	private static final int EOF = 0, IDENTIFIER = 1, INTEGER_LITERAL = 2, FLOATING_POINT_LITERAL = 3,
			CHARACTER_LITERAL = 4, STRING_LITERAL = 5, STRING_LITERAL2 = 6, KEYWORD = 7, OPERATOR = 8, COMMENT = 9;
	/**
	 * Words in this set lex as KEYWORD instead of IDENTIFIER, so ident() rejects them as names.
	 */
	private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList("break", "case", "continue", "default",
			"do", "else", "exit", "false", "for", "foreach", "function", "if", "new", "null", "return", "switch",
			"this", "true", "var", "while"));
	/**
	 * Keywords that open a statement; "case" and "default" are absent, which is what ends a switch
	 * case body when the next label appears.
	 */
	private static final Set<String> STATEMENT_KEYWORDS = new HashSet<>(Arrays.asList("function", "var", "if", "for",
			"foreach", "while", "do", "switch", "break", "return", "continue", "exit"));
	// 按长度从长到短，取最长匹配
	private static final String[] OPERATORS = { ">>>=", "<<=", ">>=", ">>>", "==", "<=", ">=", "!=", "||", "&&",
			"++", "--", "+=", "-=", "*=", "/=", "&=", "|=", "^=", "%=", "<<", ">>", "(", ")", "{", "}", "[", "]",
			";", ",", ".", "=", ">", "<", "!", "~", "?", ":", "+", "-", "*", "/", "&", "|", "^", "%" };
	/**
	 * An operator's position in this list becomes the NodeChoice index stored in
	 * AssignmentOperator, so reordering it changes the tree.
	 */
	private static final List<String> ASSIGN_OPS = Arrays.asList("=", "*=", "/=", "%=", "+=", "-=", "<<=", ">>=",
			">>>=", "&=", "^=", "|=");

	/**
	 * Lexer token: kind constant, source text, 1-based begin and end line and column (the end is
	 * the last character), and the comments lexed just before it, or null when there were none.
	 */
	private static class Tok {
		int kind, beginLine, beginColumn, endLine, endColumn;
		String image;
		List<Tok> specials;
	}

	/**
	 * Unchecked so it can unwind through the nested rule methods; parse() converts it to the
	 * checked MiniScriptParseException.
	 */
	private static class ParseException extends RuntimeException {
		ParseException(String msg) {
			super(msg);
		}
	}

	private final String src;
	/**
	 * Built by lex(), always ending with exactly one EOF token.
	 */
	private List<Tok> toks;
	/**
	 * Index of the current token; speculative parsing saves and restores it.
	 */
	private int pos;
	// PrimaryExpression 按起始位置缓存（赋值的向前看会先试探解析一次）
	private final Map<Integer, Object[]> primaryMemo = new HashMap<>();
	/**
	 * Cursor for moveTo(): ci is the next source index to count and line and col are its 1-based
	 * place; it only moves forward.
	 */
	private int ci, line, col;

	/**
	 * Reads the stream to the end and decodes it with the named charset; read failures and an
	 * unknown charset name (an IOException subtype) surface as IllegalArgumentException.
	 */
	public MiniScriptParser(InputStream in, String encoding) {
		try {
			src = new String(in.readAllBytes(), encoding);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public MiniScript parse() throws MiniScriptParseException {
		try {
			lex();
			MiniScript m = new MiniScript(statements());
			// Once the statement list stops, any token other than EOF is one that no statement can
			// start.
			if (cur().kind != EOF)
				throw error("a statement");
			return m;
		} catch (ParseException e) {
			throw new MiniScriptParseException(e.getMessage());
		}
	}

	// ---------------- 词法 ----------------

	private void lex() {
		toks = new ArrayList<>();
		ci = 0;
		line = 1;
		col = 1;
		List<Tok> specials = null;
		int n = src.length(), i = 0;
		while (true) {
			while (i < n && " \t\n\r\f".indexOf(src.charAt(i)) >= 0)
				i++;
			// End of text: the EOF token gets an empty image and carries any trailing comments;
			// parse() checks this token but does not consume it, so those comments do not reach
			// the tree.
			if (i >= n) {
				moveTo(n);
				Tok t = token(EOF, i, i);
				t.image = "";
				t.specials = specials;
				toks.add(t);
				return;
			}
			char c = src.charAt(i);
			char c1 = i + 1 < n ? src.charAt(i + 1) : 0;
			int s = i, kind;
			// The image of a line comment runs through its line break, with \r\n taken as one
			// two-character break.
			if (c == '/' && c1 == '/') {
				while (i < n && src.charAt(i) != '\n' && src.charAt(i) != '\r')
					i++;
				if (i < n)
					i += src.startsWith("\r\n", i) ? 2 : 1;
				kind = COMMENT;
			} else if (c == '/' && c1 == '*') {
				int e = src.indexOf("*/", i + 2);
				if (e < 0)
					throw lexError(s, "unterminated comment");
				i = e + 2;
				kind = COMMENT;
			} else if (Character.isJavaIdentifierStart(c)) {
				while (i < n && Character.isJavaIdentifierPart(src.charAt(i)) && !Character.isIdentifierIgnorable(src.charAt(i)))
					i++;
				kind = KEYWORDS.contains(src.substring(s, i)) ? KEYWORD : IDENTIFIER;
			} else if (isDigit(c) || (c == '.' && isDigit(c1))) {
				boolean real = false;
				i = digits(i);
				// A fraction makes the number real even with no digits after the point, so "1."
				// lexes as one float.
				if (i < n && src.charAt(i) == '.') {
					i = digits(i + 1);
					real = true;
				}
				// The exponent is taken only if digits follow; in "1e" the number stops at "1" and
				// "e" becomes an identifier.
				if (i < n && (src.charAt(i) == 'e' || src.charAt(i) == 'E')) {
					int k = i + 1;
					if (k < n && (src.charAt(k) == '+' || src.charAt(k) == '-'))
						k++;
					if (k < n && isDigit(src.charAt(k))) {
						i = digits(k);
						real = true;
					}
				}
				// f/F/d/D force a float; l/L is taken only on an integer, so "1.5L" lexes as "1.5"
				// followed by the identifier "L".
				if (i < n && "fFdD".indexOf(src.charAt(i)) >= 0) {
					i++;
					real = true;
				} else if (!real && i < n && (src.charAt(i) == 'l' || src.charAt(i) == 'L')) {
					i++;
				}
				kind = real ? FLOATING_POINT_LITERAL : INTEGER_LITERAL;
			} else if (c == '"' || c == '\'') {
				// Strings use either quote and cannot span lines; units counts characters, each
				// escape as one.
				int units = 0;
				i++;
				while (true) {
					char ch = i < n ? src.charAt(i) : '\n';
					if (ch == '\n' || ch == '\r')
						throw lexError(s, "unterminated string");
					if (ch == c)
						break;
					i = ch == '\\' ? escape(i) : i + 1;
					units++;
				}
				i++;
				// Double quotes always give STRING_LITERAL; single quotes give CHARACTER_LITERAL
				// for exactly one unit ('a', '\n') and STRING_LITERAL2 otherwise, including ''.
				kind = c == '"' ? STRING_LITERAL : units == 1 ? CHARACTER_LITERAL : STRING_LITERAL2;
			} else {
				String op = null;
				// OPERATORS lists longer operators first, so the first hit is the longest match:
				// ">>>=" wins over ">>" and ">".
				for (String o : OPERATORS) {
					if (src.startsWith(o, i)) {
						op = o;
						break;
					}
				}
				if (op == null)
					throw lexError(s, "\"" + c + "\"");
				i += op.length();
				kind = OPERATOR;
			}
			Tok t = token(kind, s, i);
			// Comments queue up until the next real token, which takes them as its specials.
			if (kind == COMMENT) {
				if (specials == null)
					specials = new ArrayList<>();
				specials.add(t);
			} else {
				t.specials = specials;
				specials = null;
				toks.add(t);
			}
		}
	}

	/**
	 * Builds the token for src[start, end); because moveTo only advances, tokens must be created
	 * in source order.
	 */
	private Tok token(int kind, int start, int end) {
		Tok t = new Tok();
		t.kind = kind;
		t.image = src.substring(start, end);
		moveTo(start);
		t.beginLine = line;
		t.beginColumn = col;
		// The end position is that of the last character; max() keeps the empty EOF token from
		// stepping back before its start.
		moveTo(Math.max(start, end - 1));
		t.endLine = line;
		t.endColumn = col;
		moveTo(end);
		return t;
	}

	// 行列推进到下标 k；\r\n 只算一次换行
	private void moveTo(int k) {
		for (; ci < k; ci++) {
			char c = src.charAt(ci);
			// A \r directly followed by \n counts as a column and the \n does the line break, so
			// \r\n advances line only once.
			if (c == '\n' || (c == '\r' && !src.startsWith("\n", ci + 1))) {
				line++;
				col = 1;
			} else {
				col++;
			}
		}
	}

	private int digits(int i) {
		while (i < src.length() && isDigit(src.charAt(i)))
			i++;
		return i;
	}

	private static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	// 转义：\n \t \b \r \f \\ \' \" 以及八进制
	private int escape(int i) {
		// Past the end of text c is 0, which matches no escape and fails as a bad escape.
		char c = i + 1 < src.length() ? src.charAt(i + 1) : 0;
		if ("ntbrf\\'\"".indexOf(c) >= 0)
			return i + 2;
		if (c >= '0' && c <= '7') {
			// Octal escapes take one to three digits, three only when the first digit is 0 to 3:
			// "\377" uses all three, while in "\477" only "\47" is the escape and the last 7 is a
			// plain character.
			int max = c <= '3' ? 3 : 2, k = i + 1;
			while (k < src.length() && k < i + 1 + max && src.charAt(k) >= '0' && src.charAt(k) <= '7')
				k++;
			return k;
		}
		throw lexError(i, "bad escape");
	}

	private ParseException lexError(int at, String what) {
		// Advances the cursor to the offending index so the message can give its line and column.
		moveTo(at);
		return new ParseException("Lexical error at line " + line + ", column " + col + ". Encountered: " + what);
	}

	// ---------------- 记号操作 ----------------

	private Tok cur() {
		return la(0);
	}

	private Tok la(int k) {
		// Lookahead past the end returns the final EOF token, so callers never index out of range.
		return toks.get(Math.min(pos + k, toks.size() - 1));
	}

	private boolean is(String image) {
		return is(cur(), image);
	}

	private static boolean is(Tok t, String image) {
		// Matches only keyword and operator tokens, so an identifier or literal never satisfies a
		// punctuation check.
		return (t.kind == KEYWORD || t.kind == OPERATOR) && t.image.equals(image);
	}

	/**
	 * Returns the index of the first image equal to the current token, which callers reuse as a
	 * NodeChoice index, or -1.
	 */
	private int which(String... images) {
		for (int i = 0; i < images.length; i++)
			if (is(images[i]))
				return i;
		return -1;
	}

	/**
	 * Consumes the current token and copies its comments into the new node's specials.
	 */
	private NodeToken next() {
		Tok t = toks.get(pos++);
		NodeToken n = nodeToken(t);
		if (t.specials != null) {
			for (Tok s : t.specials)
				n.addSpecial(nodeToken(s));
		}
		return n;
	}

	private static NodeToken nodeToken(Tok t) {
		return new NodeToken(t.image, t.beginLine, t.beginColumn, t.endLine, t.endColumn);
	}

	private NodeToken tok(String image) {
		if (!is(image))
			throw error("\"" + image + "\"");
		return next();
	}

	private NodeToken ident() {
		if (cur().kind != IDENTIFIER)
			throw error("<IDENTIFIER>");
		return next();
	}

	private ParseException error(String expected) {
		Tok t = cur();
		return new ParseException("Encountered \"" + (t.kind == EOF ? "<EOF>" : t.image) + "\" at line "
				+ t.beginLine + ", column " + t.beginColumn + ". Was expecting: " + expected);
	}

	private static NodeSequence seq(Node... nodes) {
		NodeSequence s = new NodeSequence();
		for (Node n : nodes)
			s.addNode(n);
		return s;
	}

	private static NodeOptional opt(Node n) {
		return n == null ? new NodeOptional() : new NodeOptional(n);
	}

	private NodeOptional optSemicolon() {
		return opt(is(";") ? next() : null);
	}

	// ---------------- 语句 ----------------

	private boolean startsStatement() {
		// Statements start with a primary, a statement keyword, "{", ";" or a prefix ++/--; a
		// leading "-" or "!" is not among them, so such text ends the statement list.
		return startsPrimary() || STATEMENT_KEYWORDS.contains(cur().kind == KEYWORD ? cur().image : "")
				|| which("{", ";", "++", "--") >= 0;
	}

	private boolean startsPrimary() {
		Tok t = cur();
		return (t.kind >= IDENTIFIER && t.kind <= STRING_LITERAL2) || which("(", "new", "this", "true", "false", "null") >= 0;
	}

	/**
	 * Zero or more statements, stopping at the first token none can start, such as "}", "case" or
	 * EOF; the caller checks what follows.
	 */
	private NodeListOptional statements() {
		NodeListOptional list = new NodeListOptional();
		while (startsStatement())
			list.addNode(statement());
		return list;
	}

	/**
	 * w is the Statement alternative index, fixed per branch from 0 (function) to 14 (expression
	 * statement); the node constructors rely on Java evaluating arguments left to right, so the
	 * nested tok() and expression() calls consume tokens in source order.
	 */
	private Statement statement() {
		Tok t = cur();
		Node n;
		int w;
		switch (t.kind == KEYWORD ? t.image : "") {
		case "function":
			n = function();
			w = 0;
			break;
		case "var":
			n = variableDeclarator();
			w = 2;
			break;
		case "if":
			// The then-branch may carry its own ";" before else, and an else binds to the nearest
			// if because the inner statement() takes it first.
			n = new IfStatement(tok("if"), tok("("), expression(), tok(")"), statement(), optSemicolon(),
					opt(is("else") ? seq(tok("else"), statement()) : null));
			w = 4;
			break;
		case "for":
			// Init and update are optional but the condition is not, so "for (;;)" fails at the
			// second ";" expecting an expression.
			n = new ForStatement(tok("for"), tok("("), opt(is(";") ? null : forInit()), emptyStatement(),
					expression(), emptyStatement(), opt(is(")") ? null : expression()), tok(")"), statement(),
					optSemicolon());
			w = 5;
			break;
		case "foreach":
			n = new ForEachStatement(tok("foreach"), tok("("), opt(is("var") ? next() : null), ident(), tok(":"),
					expression(), tok(")"), statement(), optSemicolon());
			w = 6;
			break;
		case "while":
			n = new WhileStatement1(tok("while"), tok("("), expression(), tok(")"), statement(), optSemicolon());
			w = 7;
			break;
		case "do":
			// A do-while needs its closing ";", as break, continue and exit do.
			n = new WhileStatement2(tok("do"), statement(), optSemicolon(), tok("while"), tok("("), expression(),
					tok(")"), emptyStatement());
			w = 8;
			break;
		case "switch":
			n = switchStatement();
			w = 9;
			break;
		case "break":
			n = new BreakStatement(tok("break"), emptyStatement());
			w = 10;
			break;
		case "return":
			NodeToken r = tok("return");
			// return needs a value, so a bare "return;" is a parse error; any number of semicolons
			// may follow the value.
			Expression e = expression();
			NodeListOptional semis = new NodeListOptional();
			while (is(";"))
				semis.addNode(next());
			n = new ReturnStatement(r, e, semis);
			w = 11;
			break;
		case "continue":
			n = new ContinueStatement(tok("continue"), emptyStatement());
			w = 12;
			break;
		case "exit":
			n = new ExitStatement(tok("exit"), emptyStatement());
			w = 13;
			break;
		default:
			if (is("{")) {
				n = new Block(tok("{"), statements(), tok("}"));
				w = 1;
			} else if (is(";")) {
				n = emptyStatement();
				w = 3;
			} else {
				n = statementExpression();
				w = 14;
			}
		}
		return new Statement(new NodeChoice(n, w));
	}

	private Function function() {
		NodeToken f = tok("function"), name = ident(), lp = tok("(");
		NodeSequence params = null;
		// Parameters are a comma-separated identifier list; with none, the optional stays empty.
		if (cur().kind == IDENTIFIER) {
			params = seq(ident());
			NodeListOptional rest = new NodeListOptional();
			while (is(","))
				rest.addNode(seq(next(), ident()));
			params.addNode(rest);
		}
		return new Function(f, name, lp, opt(params), tok(")"), tok("{"), statements(), tok("}"));
	}

	private VariableDeclarator variableDeclarator() {
		return new VariableDeclarator(tok("var"), ident(), opt(is("=") ? seq(next(), variableInitializer()) : null));
	}

	private EmptyStatement emptyStatement() {
		return new EmptyStatement(tok(";"));
	}

	private ForInit forInit() {
		NodeChoice first = forInitItem();
		NodeListOptional rest = new NodeListOptional();
		while (is(","))
			rest.addNode(seq(next(), forInitItem()));
		return new ForInit(first, rest);
	}

	private NodeChoice forInitItem() {
		return is("var") ? new NodeChoice(variableDeclarator(), 0) : new NodeChoice(statementExpression(), 1);
	}

	private SwitchStatement switchStatement() {
		NodeToken s = tok("switch"), lp = tok("(");
		Expression e = expression();
		NodeToken rp = tok(")"), lb = tok("{");
		NodeListOptional cases = new NodeListOptional();
		// Each label is followed by the statements up to the next label or "}", since statements()
		// stops at "case" and "default".
		while (is("case") || is("default")) {
			NodeChoice label = is("case") ? new NodeChoice(seq(next(), expression(), tok(":")), 0)
					: new NodeChoice(seq(next(), tok(":")), 1);
			cases.addNode(seq(new SwitchLabel(label), statements()));
		}
		return new SwitchStatement(s, lp, e, rp, lb, cases, tok("}"));
	}

	/**
	 * Choices 0 and 1 are prefix ++ and --, 2 an assignment, and 3 a postfix expression, which
	 * covers calls and also any bare primary.
	 */
	private StatementExpression statementExpression() {
		if (is("++"))
			return new StatementExpression(new NodeChoice(new PreIncrementExpression(next(), primaryExpression()), 0));
		if (is("--"))
			return new StatementExpression(new NodeChoice(new PreDecrementExpression(next(), primaryExpression()), 1));
		if (assignmentAhead())
			return new StatementExpression(new NodeChoice(assignment(), 2));
		return new StatementExpression(new NodeChoice(postfixExpression(), 3));
	}

	// ---------------- 表达式 ----------------

	// LOOKAHEAD( PrimaryExpression() AssignmentOperator() )
	private boolean assignmentAhead() {
		// Parses one primary ahead and restores pos in every case; a failed parse just means no
		// assignment, and the memo lets the real parse reuse the result.
		if (!startsPrimary())
			return false;
		int save = pos;
		try {
			primaryExpression();
			return cur().kind == OPERATOR && ASSIGN_OPS.contains(cur().image);
		} catch (ParseException e) {
			return false;
		} finally {
			pos = save;
		}
	}

	private Assignment assignment() {
		PrimaryExpression p = primaryExpression();
		int w = ASSIGN_OPS.indexOf(cur().image);
		// The right side is a full expression, so "a = b = 1" nests to the right.
		return new Assignment(p, new AssignmentOperator(new NodeChoice(next(), w)), expression());
	}

	private Expression expression() {
		if (assignmentAhead())
			return new Expression(new NodeChoice(assignment(), 0));
		return new Expression(new NodeChoice(conditionalExpression(), 1));
	}

	private ConditionalExpression conditionalExpression() {
		// Both branches of "?:" are full expressions, so they may hold assignments or further
		// conditionals.
		return new ConditionalExpression(conditionalOr(),
				opt(is("?") ? seq(next(), expression(), tok(":"), expression()) : null));
	}

	// ( op operand )*：choice 为真时运算符包在 NodeChoice 里（多个运算符的层级）
	private NodeListOptional operations(Supplier<Node> operand, boolean choice, String... ops) {
		NodeListOptional list = new NodeListOptional();
		// Builds a flat left-to-right list: "a - b + c" gives operand a, then the pairs (-, b) and
		// (+, c) with choice indices 1 and 0.
		for (int w; (w = which(ops)) >= 0;) {
			Node op = choice ? new NodeChoice(next(), w) : next();
			list.addNode(seq(op, operand.get()));
		}
		return list;
	}

	private ConditionalOrExpression conditionalOr() {
		// Precedence runs from || down through &&, |, ^, &, equality, relational, shift and
		// additive to multiplicative, each level parsing the next one as its operand.
		return new ConditionalOrExpression(conditionalAnd(), operations(this::conditionalAnd, false, "||"));
	}

	private ConditionalAndExpression conditionalAnd() {
		return new ConditionalAndExpression(inclusiveOr(), operations(this::inclusiveOr, false, "&&"));
	}

	private InclusiveOrExpression inclusiveOr() {
		return new InclusiveOrExpression(exclusiveOr(), operations(this::exclusiveOr, false, "|"));
	}

	private ExclusiveOrExpression exclusiveOr() {
		return new ExclusiveOrExpression(and(), operations(this::and, false, "^"));
	}

	private AndExpression and() {
		return new AndExpression(equality(), operations(this::equality, false, "&"));
	}

	private EqualityExpression equality() {
		return new EqualityExpression(relational(), operations(this::relational, true, "==", "!="));
	}

	private RelationalExpression relational() {
		return new RelationalExpression(shift(), operations(this::shift, true, "<", ">", "<=", ">="));
	}

	private ShiftExpression shift() {
		return new ShiftExpression(additive(), operations(this::additive, true, "<<", ">>", ">>>"));
	}

	private AdditiveExpression additive() {
		return new AdditiveExpression(multiplicative(), operations(this::multiplicative, true, "+", "-"));
	}

	private MultiplicativeExpression multiplicative() {
		return new MultiplicativeExpression(unary(), operations(this::unary, true, "*", "/", "%"));
	}

	private UnaryExpression unary() {
		// Unary +/- recurse, so "- -x" gives two nested unary nodes; ++ and -- apply only to a
		// primary.
		int w = which("+", "-");
		if (w >= 0)
			return new UnaryExpression(new NodeChoice(seq(new NodeChoice(next(), w), unary()), 0));
		if (is("++"))
			return new UnaryExpression(new NodeChoice(new PreIncrementExpression(next(), primaryExpression()), 1));
		if (is("--"))
			return new UnaryExpression(new NodeChoice(new PreDecrementExpression(next(), primaryExpression()), 2));
		w = which("~", "!");
		UnaryExpressionNotPlusMinus u = w >= 0
				? new UnaryExpressionNotPlusMinus(new NodeChoice(seq(new NodeChoice(next(), w), unary()), 0))
				: new UnaryExpressionNotPlusMinus(new NodeChoice(postfixExpression(), 1));
		return new UnaryExpression(new NodeChoice(u, 3));
	}

	private PostfixExpression postfixExpression() {
		PrimaryExpression p = primaryExpression();
		// At most one trailing ++ or -- is taken.
		int w = which("++", "--");
		return new PostfixExpression(p, opt(w >= 0 ? new NodeChoice(next(), w) : null));
	}

	private PrimaryExpression primaryExpression() {
		// A memo entry is either {node, end position} or {exception}; a hit replays it and moves
		// pos to where the first parse ended, which is sound because the result depends only on
		// the start token.
		int start = pos;
		Object[] m = primaryMemo.get(start);
		if (m != null) {
			if (m[0] instanceof ParseException)
				throw (ParseException) m[0];
			pos = (Integer) m[1];
			return (PrimaryExpression) m[0];
		}
		try {
			PrimaryPrefix prefix = primaryPrefix();
			NodeListOptional suffixes = new NodeListOptional();
			// Any number of suffixes follow: ".name" member, "[expr]" index and "(...)" call,
			// choices 0, 1 and 2.
			for (int w; (w = which(".", "[", "(")) >= 0;) {
				Node s = w == 0 ? seq(next(), ident()) : w == 1 ? seq(next(), expression(), tok("]")) : arguments();
				suffixes.addNode(new PrimarySuffix(new NodeChoice(s, w)));
			}
			PrimaryExpression p = new PrimaryExpression(prefix, suffixes);
			primaryMemo.put(start, new Object[] { p, pos });
			return p;
		} catch (ParseException e) {
			primaryMemo.put(start, new Object[] { e });
			throw e;
		}
	}

	private PrimaryPrefix primaryPrefix() {
		// A variable is an optional "this." then a name and at most one index, so in a[1][2] the
		// [1] belongs to the PrimaryVariable and the [2] becomes a suffix.
		Tok t = cur();
		Node n;
		// Literal choices 0 to 5 are integer, float, char, string, boolean and null; kind -
		// STRING_LITERAL gives 0 for double-quoted and 1 for single-quoted strings, and the
		// boolean test uses the saved t because next() has already advanced.
		if (t.kind == INTEGER_LITERAL)
			n = new Literal(new NodeChoice(new IntegerLiteral(next()), 0));
		else if (t.kind == FLOATING_POINT_LITERAL)
			n = new Literal(new NodeChoice(new FloatLiteral(next()), 1));
		else if (t.kind == CHARACTER_LITERAL)
			n = new Literal(new NodeChoice(new CharacterLiteral(next()), 2));
		else if (t.kind == STRING_LITERAL || t.kind == STRING_LITERAL2)
			n = new Literal(new NodeChoice(new StringLiteral(new NodeChoice(next(), t.kind - STRING_LITERAL)), 3));
		else if (is("true") || is("false"))
			n = new Literal(new NodeChoice(new BooleanLiteral(new NodeChoice(next(), is(t, "true") ? 0 : 1)), 4));
		else if (is("null"))
			n = new Literal(new NodeChoice(new NullLiteral(next()), 5));
		else if (is("("))
			return new PrimaryPrefix(new NodeChoice(seq(next(), expression(), tok(")")), 1));
		else if (is("new"))
			return new PrimaryPrefix(new NodeChoice(allocationExpression(), 2));
		else if (t.kind == IDENTIFIER || is("this"))
			return new PrimaryPrefix(new NodeChoice(new PrimaryVariable(opt(is("this") ? seq(next(), tok(".")) : null),
					ident(), opt(is("[") ? seq(next(), expression(), tok("]")) : null)), 3));
		else
			throw error("an expression");
		// Only literals reach here, as prefix choice 0; parenthesized, new and variable prefixes
		// returned earlier as choices 1 to 3.
		return new PrimaryPrefix(new NodeChoice(n, 0));
	}

	private AllocationExpression allocationExpression() {
		NodeToken nw = tok("new");
		NodeToken type = ident();
		NodeListOptional names = new NodeListOptional();
		while (is("."))
			names.addNode(seq(next(), ident()));
		ScriptType st = new ScriptType(type, names);
		NodeOptional args = opt(is("(") ? arguments() : null);
		return new AllocationExpression(nw, st, args, opt(is("[") ? arrayDimensions() : null));
	}

	private ArrayDimensions arrayDimensions() {
		// Two forms: sized, with one or more "[n]" and then any "[]", as in new int[3][]; or
		// unsized, with one or more "[]" and a required initializer, as in new int[]{1, 2}.
		if (!is(la(1), "]")) {
			NodeList sizes = new NodeList();
			while (is("[") && !is(la(1), "]"))
				sizes.addNode(seq(next(), expression(), tok("]")));
			NodeListOptional empties = new NodeListOptional();
			while (is("[") && is(la(1), "]"))
				empties.addNode(seq(next(), next()));
			return new ArrayDimensions(new NodeChoice(seq(sizes, empties), 0));
		}
		NodeList empties = new NodeList();
		do
			empties.addNode(seq(tok("["), tok("]")));
		while (is("["));
		return new ArrayDimensions(new NodeChoice(seq(empties, arrayInitializer()), 1));
	}

	private ArrayInitializer arrayInitializer() {
		NodeToken lb = tok("{");
		NodeListOptional items = new NodeListOptional();
		// Commas between items are optional, so "{1 2}" and a trailing comma both parse; at EOF
		// the item parse fails instead of looping.
		while (!is("}"))
			items.addNode(seq(variableInitializer(), opt(is(",") ? next() : null)));
		return new ArrayInitializer(lb, items, next());
	}

	private VariableInitializer variableInitializer() {
		return is("{") ? new VariableInitializer(new NodeChoice(arrayInitializer(), 0))
				: new VariableInitializer(new NodeChoice(expression(), 1));
	}

	private Arguments arguments() {
		// "()" is choice 0; otherwise one or more comma-separated expressions form choice 1.
		if (is(la(1), ")"))
			return new Arguments(new NodeChoice(seq(tok("("), next()), 0));
		NodeToken lp = tok("(");
		Expression first = expression();
		NodeListOptional rest = new NodeListOptional();
		while (is(","))
			rest.addNode(seq(next(), expression()));
		return new Arguments(new NodeChoice(seq(lp, new ArgumentList(seq(first, rest)), tok(")")), 1));
	}
}
