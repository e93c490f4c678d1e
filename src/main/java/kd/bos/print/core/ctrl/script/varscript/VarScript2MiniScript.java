/*
 * Turns a template into plain text in two passes. First it expands ${name}$ macros with
 * MacroReplacer, then it evaluates each '@' or '$' statement found outside quotes. For each
 * statement, StmtScript.searchStatement cuts the statement text after the sign, execute runs it in
 * a fresh MiniScriptEngine as an assignment to a reserved variable, and the formatted result
 * replaces the sign and the statement. '@' asks for a literal form (quoted text, braced date),
 * while '$' inserts the bare value. Variables the engine requests come from the IVarProvider and
 * are cached for one transVar call.
 */
package kd.bos.print.core.ctrl.script.varscript;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.script.miniscript.MiniScriptEngine;
import kd.bos.print.core.ctrl.script.miniscript.MiniScriptParseException;
import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.IVarRequestor;

public class VarScript2MiniScript {

	private static final Log log = LogFactory.getLog(VarScript2MiniScript.class);

	static class StmtScript {

		/**
		 * Name of the variable that receives the statement's value; the requestor in transVar
		 * reports it as not existing.
		 */
		static final String RET = "__$RET__" + StmtScript.class.getName().replace('.', '_');
		/**
		 * Index where the last searchStatement stopped, relative to its input; it is -1 until a
		 * search runs.
		 */
		int pos = -1;

		/**
		 * Reads a statement up to a delimiter outside quotes and returns every char consumed, so
		 * the result length equals pos. Bracketed groups are copied whole, and a '.' continues the
		 * statement recursively. Trace for "a.b+1": 'a' is kept, '.' recurses on "b+1" and gets
		 * "b", i moves to 2, then '+' at 3 stops the scan, giving "a.b" with pos 3.
		 */
		String searchStatement(String source) {
			StringBuilder s = new StringBuilder();
			char[] chs = source.toCharArray();
			boolean inQuote1 = false, inQuote2 = false;
			int i = 0, n = chs.length;
			for (; i < n; i++) {
				char ch = chs[i];
				// Inside quotes only quote marks are examined, and a quote of the other kind does
				// not toggle.
				if (!(inQuote1 || inQuote2) || ch == '\'' || ch == '"') { // not in quote, or a quote mark
					if (ch == '\'') {
						if (inQuote1)
							inQuote1 = false;
						else if (!inQuote2)
							inQuote1 = true;
					} else if (ch == '"') {
						if (inQuote2)
							inQuote2 = false;
						else if (!inQuote1)
							inQuote2 = true;
					} else if (ch == '(') {
						s.append(ch);
						// skip (....)
						int lp = 1;
						boolean inQ1 = false, inQ2 = false;
						// Depth counts only parentheses outside quotes; the loop stops once the
						// matching ')' is appended, or at the end of the input.
						while (lp > 0 && ++i < n) {
							ch = chs[i];
							if (!(inQ1 || inQ2) || ch == '\'' || ch == '"') {
								if (ch == '\'') {
									if (inQ1)
										inQ1 = false;
									else if (!inQ2)
										inQ1 = true;
								} else if (ch == '"') {
									if (inQ2)
										inQ2 = false;
									else if (!inQ1)
										inQ2 = true;
								} else if (ch == '(')
									lp++;
								else if (ch == ')')
									lp--;
							}
							s.append(ch);
						}
						// continue skips the shared append below, since the group was already
						// copied.
						continue;
					} else if (ch == '.') {
						String sub = searchStatement(source.substring(i + 1));
						s.append(".").append(sub);
						// Every consumed char is appended, so the length of the sub-result tells
						// how far the recursion read.
						i += sub.length();
						continue;
					} else if (ch == '@' || ch == '$' || ch == '+' || ch == '-' || ch == '*' || ch == '/' || ch == '='
							|| ch == '>' || ch == '<' || ch == '~' || ch == '!' || ch == '|' || ch == ':' || ch == '&'
							|| ch == '^' || ch == '%' || ch == ' ' || ch == ';' || ch == ',' || ch == '?' || ch == ')'
							|| ch == '\t' || ch == '\n' || ch == '\r' || ch == '[' || ch == ']' ||ch == '{' || ch == '}')
						break;
				}
				s.append(ch);
			}
			// pos is the delimiter's index, or the input length if no delimiter was found.
			pos = i;
			return s.toString();
		}

		/**
		 * Evaluates RET=stmt against env and formats the result: numbers unchanged, dates as
		 * yyyy-MM-dd HH:mm:ss, and other values through String.valueOf with single quotes doubled.
		 * With hasSign, dates get braces and text gets single quotes, so it's becomes 'it''s'; a
		 * null result becomes "null".
		 */
		String execute(String stmt, Map env, IVarRequestor varRequestor, boolean hasSign)
				throws MiniScriptParseException {
			String roundStmt = RET + "=" + stmt;
			MiniScriptEngine se = new MiniScriptEngine();
			se.parseScript(roundStmt);
			if (varRequestor != null)
				se.setVarRequestor(varRequestor);
			se.executeSync(env);
			ScriptResult rs = se.getScriptContext().getScriptResult();
			Object obj = rs.getVar(RET);
			String retString = "";
			if (obj instanceof Number)
				retString = String.valueOf(obj);
			else if (obj instanceof Date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				retString = sdf.format((Date) obj);
				if (hasSign)
					retString = "{" + retString + "}";
			} else {
				retString = String.valueOf(obj).replaceAll("'", "''");
				if (hasSign)
					retString = "'" + retString + "'";
			}
			return retString;
		}

		int getStmtEndPos() {
			return pos;
		}
	}

	/**
	 * Variant with no provider, so statements can read only env.
	 */
	public static String transVar(String script, Map env) throws MiniScriptParseException {
		return transVar(script, env, null);
	}

	public static String transVar(String script, Map env, final IVarProvider varProvider)
			throws MiniScriptParseException {
		// A null script yields an empty string.
		if (script == null)
			return "";
		try {
			// Macros are expanded before statements are scanned, with env as the macro map, so
			// macro values can themselves add statements.
			script = MacroReplacer.replaceMacroFastest(script, env, varProvider);
		} catch (VarNotExistsException e1) {
			throw new MiniScriptParseException(e1);
		}
		char[] chs = script.toCharArray();
		boolean inQuote1 = false, inQuote2 = false;
		StringBuilder s = new StringBuilder();
		IVarRequestor vr = null;
		if (varProvider != null) {
			vr = new IVarRequestor() {

				// One cache per transVar call; containsKey lets a null value be cached as well.
				private Map cache = new HashMap();

				@Override
				public boolean existVar(String name) {
					// Every name except the reserved result variable is reported as existing.
					return !name.equals(StmtScript.RET);
				}

				@Override
				public Object getVar(String name) {
					if (!cache.containsKey(name))
						try {
							cache.put(name, varProvider.getVar(name));
						} catch (Exception e) {
							throw new KDException(e, BosErrorCode.classConversion, new Object[]{""});
						}
					return cache.get(name);
				}
			};
		}
		int n = chs.length;
		for (int i = 0; i < n; i++) {
			char ch = chs[i];
			if ((ch == '@' || ch == '$') && !(inQuote1 || inQuote2)) {
				// statement
				StmtScript is = new StmtScript();
				// The statement starts after the sign, and '@' requests the literal form.
				String ret = is.execute(is.searchStatement(script.substring(i + 1)), env, vr, ch == '@');
				s.append(ret);
				// pos counts chars from i+1, so after the loop increment the scan resumes at the
				// delimiter; for "@a.b+1", i goes from 0 to 3 and then to the '+' at 4.
				i += is.getStmtEndPos();
			} else {
				if (ch == '\'') {
					if (inQuote1)
						inQuote1 = false;
					else if (!inQuote2)
						inQuote1 = true;
				} else if (ch == '"') {
					if (inQuote2)
						inQuote2 = false;
					else if (!inQuote1)
						inQuote2 = true;
				}
				s.append(ch);
			}
		}
		return s.toString();
	}
}
