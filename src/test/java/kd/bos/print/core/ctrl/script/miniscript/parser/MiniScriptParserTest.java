/*
 * Tests the MiniScript parser's error positions, the source dump of a parsed tree, and how lexical
 * forms such as char and string quotes, number suffixes, $ in names, missing statement ends,
 * this., array initializers and do/while reach the executor as values.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.Test;

import kd.bos.print.core.ctrl.script.miniscript.MiniScriptEngine;
import kd.bos.print.core.ctrl.script.miniscript.MiniScriptParseException;
import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;

public class MiniScriptParserTest {

	/**
	 * Parsing must fail with a MiniScriptParseException whose message contains the given position
	 * text.
	 */
	private static void assertParseError(String script, String where) {
		try {
			new MiniScriptEngine().parseScript(script);
			fail("no parse error for: " + script);
		} catch (MiniScriptParseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(where));
		}
	}

	@Test
	public void parseErrorsGiveLineAndColumn() {
		// The \r\n pair counts as one line break, and in "x = ;" the semicolon is the fifth
		// character.
		assertParseError("a = 1;\r\nx = ;", "\";\" at line 2, column 5");
		assertParseError("x = 1 )", "\")\" at line 1, column 7");
		// Counting from 1, the characters "if (x > 1 " take ten columns, so { is at column 11.
		assertParseError("if (x > 1 {", "\"{\" at line 1, column 11");
		// A string literal that runs across a line break is reported at its opening quote, column
		// 5.
		assertParseError("s = 'ab\nc'", "line 1, column 5");
		assertParseError("\n\ta = 1 # 2", "line 2, column 8");
	}

	@Test
	public void dumpScriptTreePrintsFormattedSource() throws Exception {
		MiniScriptEngine engine = new MiniScriptEngine();
		engine.parseScript("// sum\nvar s = 0;\n\nif (s < 1) s = s + 1; else s = 2;");
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Captures what the dump prints; System.out is restored in finally even if the dump
		// throws.
		System.setOut(new PrintStream(buf, true, "utf-8"));
		try {
			engine.dumpScriptTree();
		} finally {
			System.setOut(old);
		}
		// The line comment keeps its line break, while the blank line and the spaces around
		// operators are gone and the statements run together.
		assertEquals("// sum\nvar s=0;if(s<1)s=s+1;else s=2;", buf.toString("utf-8"));
	}

	// 词法与语法上的取舍：'a' 是字符、'ab' 是字符串，1.5 是 Float、2d 是 Double、3L 是 Long，名字可含 $，
	// 语句无结束符，this. 取顶层变量，数组初始化，do/while 的可选分号
	@Test
	public void lexicalChoicesReachTheExecutor() throws Exception {
		MiniScriptEngine engine = new MiniScriptEngine();
		engine.parseScript("c = 'q'; s = 'ab' + \"\\t\"; f = 1.5; d = 2d; l = 3L\n"
				+ "__$RET__x$y = 1 + 2 this.g = 1; h = 0; { var g = 2; h = this.g; }\n"
				+ "var a = new int[]{4, 5, 6}; i = 0; do i++; while (i < a[2]);");
		engine.executeSync(new HashMap());
		ScriptResult r = engine.getScriptContext().getScriptResult();
		assertEquals('q', r.getVar("c"));
		assertEquals("ab\t", r.getVar("s"));
		assertEquals(1.5f, r.getVar("f"));
		assertEquals(2d, r.getVar("d"));
		assertEquals(3L, r.getVar("l"));
		// No semicolon separates 1 + 2 from this.g = 1, yet both run as statements.
		assertEquals(3, r.getVar("__$RET__x$y"));
		// this.g reads the top-level g, which is 1, not the block's own var g = 2.
		assertEquals(1, r.getVar("h"));
		// The body runs until i reaches a[2], which is 6.
		assertEquals(6, r.getVar("i"));
	}
}
