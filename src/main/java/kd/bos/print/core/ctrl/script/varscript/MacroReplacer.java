/*
 * Expands macros written as ${name}$ in a string. Each name is looked up first in the given map
 * and then, if the map lacks it, through the IVarProvider. The whole macro is replaced by the
 * value, or by a [Missing macro "name" value] marker when no value is found. A lone '$' not
 * followed by '{' is copied unchanged. Both methods use this syntax: replaceMacroFastest copies
 * whole runs of text between '$' signs and still expands a macro left open at the end, while
 * replaceMacro walks one char at a time and drops an unclosed trailing macro.
 */
package kd.bos.print.core.ctrl.script.varscript;

import java.util.Map;

import kd.bos.print.core.ctrl.script.miniscript.MiniScriptParseException;

public class MacroReplacer {

	private final static String VALUE = "\" value]";
	private final static String MISSING_MACRO = "[Missing macro \"";

	/**
	 * Trace for "a${x}$b" with x mapped to "1": "a" is copied, "${" opens the macro, "x}" is
	 * buffered, and the '$' after '}' closes it with key "x". Then "b" is copied, giving "a1b".
	 */
	public static String replaceMacroFastest(String ss, Map macroMap, IVarProvider varProvider)
			throws VarNotExistsException, MiniScriptParseException {
		char[] chs = ss.toCharArray();
		int n = chs.length;
		StringBuilder s = new StringBuilder(n * 2);
		boolean inMacroWord = false;
		StringBuilder macro = new StringBuilder();
		for (int i = 0; i < n; i++) {
			char ch = chs[i];
			switch (ch) {
			case '$':
				// Inside a macro, only a '$' right after '}' ends it; any other '$' goes to the
				// output rather than to the macro buffer.
				if (inMacroWord) {
					// in macro
					if (chs[i - 1] == '}') {
						// end
						inMacroWord = false;
						// The buffer still ends with the '}' that was taken in as ordinary text,
						// so one char is cut off.
						String key = macro.substring(0, macro.length() - 1); // remove "}"
						String value = null;
						// Map values are cast to String, and a key mapped to null still yields the
						// missing-macro marker.
						if (macroMap.containsKey(key))
							value = (String) macroMap.get(key);
						else if (varProvider != null) {
							// A provider failure whose exception class has the exact name checked
							// in the catch becomes a MiniScriptParseException; every other failure
							// becomes a VarNotExistsException carrying the cause.
							try {
								// String.valueOf turns a null from the provider into the text
								// "null", so value stays null only when the map decides the lookup
								// or there is no provider.
								value = String.valueOf(varProvider.getVar(key));
							} catch (Exception e) {
								// 处理jar包类型，用类名判断
								if (e.getClass().getName().equalsIgnoreCase(
										"com.kingdee.bos.ctrl.analysis.web.solution.exception.BIReportException"))
									throw new MiniScriptParseException(e.getMessage());
								else
									throw new VarNotExistsException("Var " + key + " not exists!", e);
							}
						}
						if (value == null) {
							s.append(MISSING_MACRO).append(key).append(VALUE);
						} else {
							s.append(value);
						}
					} else {
						s.append(ch);
					}
				} else {
					// A '$' opens a macro only when the next char is '{'; i jumps past that '{',
					// and a '$' at the very end of the text is copied as is.
					int ii = i + 1;
					if (ii < n) {
						if (chs[ii] == '{') {
							inMacroWord = true;
							i = ii;
							macro = new StringBuilder();
						} else
							s.append(ch);
					} else
						s.append(ch);
				}
				break;
			default:
				// Finds the next '$' from i so that the whole run of text before it is handled in
				// one step.
				int j = ss.substring(i).indexOf('$');
				if (j == -1) { // 没有$了
					// No '$' is left while a macro is open, so the rest of the text becomes the
					// macro and its last char is cut as if it were '}'; "${x}" therefore expands
					// key "x".
					if (inMacroWord) {
						macro.append(ss.substring(i));
						inMacroWord = false;
						// do macro
						String key = macro.substring(0, macro.length() - 1); // remove "}"
						String value = null;
						if (macroMap.containsKey(key))
							value = (String) macroMap.get(key);
						else if (varProvider != null) {
							try {
								value = String.valueOf(varProvider.getVar(key));
							} catch (Exception e) {
								// On this path every provider failure becomes a
								// VarNotExistsException.
								throw new VarNotExistsException("Var " + key + " not exists!", e);
							}
						}
						if (value == null) {
							s.append(MISSING_MACRO).append(key).append(VALUE);
						} else {
							s.append(value);
						}
					} else
						s.append(ss.substring(i));
					// Setting i to n-1 ends the loop after this step.
					i = n - 1;
				} else { // 找到$了
					if (inMacroWord)
						macro.append(ss.substring(i, i + j));
					else
						s.append(ss.substring(i, i + j));
					// i lands one before the next '$', so the loop increment hands that '$' to the
					// case above.
					i = i + j - 1;
				}
			}
		}
		return s.toString();
	}

	/**
	 * Same expansion as replaceMacroFastest, but any provider failure becomes a
	 * VarNotExistsException, and text of a macro still open at the end is dropped, so "a${x" gives
	 * "a".
	 */
	public static String replaceMacro(String ss, Map macroMap, IVarProvider varProvider) throws VarNotExistsException {
		char[] chs = ss.toCharArray();
		int n = chs.length;
		StringBuilder s = new StringBuilder(n * 2);
		boolean inMacroWord = false;
		StringBuilder macro = new StringBuilder();

		for (int i = 0; i < n; i++) {
			char ch = chs[i];
			switch (ch) {
			case '$':
				if (inMacroWord) {
					// in macro
					if (chs[i - 1] == '}') {
						// end
						inMacroWord = false;
						String key = macro.substring(0, macro.length() - 1); // remove "}"
						String value = null;
						if (macroMap.containsKey(key))
							value = (String) macroMap.get(key);
						else if (varProvider != null) {
							try {
								value = String.valueOf(varProvider.getVar(key));
							} catch (Exception e) {
								throw new VarNotExistsException("Var " + key + " not exists!", e);
							}
						}
						if (value == null) {
							value = MISSING_MACRO + key + "\" value]";
						}
						s.append(value);
					} else {
						s.append(ch);
					}
				} else {
					int ii = i + 1;
					if (ii < n) {
						if (chs[ii] == '{') {
							inMacroWord = true;
							i = ii;
							macro = new StringBuilder();
						} else
							s.append(ch);
					} else
						s.append(ch);
				}
				break;
			default:
				// Chars inside an open macro are buffered for the key instead of being copied.
				if (inMacroWord)
					macro.append(ch);
				else
					s.append(ch);
				break;
			}
		}
		return s.toString();
	}
}
