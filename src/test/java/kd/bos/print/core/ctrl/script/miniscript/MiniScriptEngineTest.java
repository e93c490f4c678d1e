/*
 * Exercises MiniScriptEngine end to end: a script is parsed and then run with a variable map, and
 * results are read from the context's ScriptResult. The tests cover loops, functions, break,
 * continue, exit and switch fall-through, literals, operators, calls into Java, and runtime errors
 * tagged with line numbers. They also cover the static exec helper and debug mode. In debug mode
 * the engine runs on its own thread, reports each line it reaches through a callback, and waits to
 * be driven by resume, stepOver or stop.
 */
package kd.bos.print.core.ctrl.script.miniscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MiniScriptEngineTest {

	/**
	 * A fresh engine per call, so no variables carry over between runs.
	 */
	private static ScriptResult run(String script, Map vars) throws Exception {
		MiniScriptEngine engine = new MiniScriptEngine();
		engine.parseScript(script);
		engine.executeSync(vars);
		return engine.getScriptContext().getScriptResult();
	}

	private static ScriptResult run(String script) throws Exception {
		return run(script, new HashMap());
	}

	@Test
	public void loopSumWithInputVariable() throws Exception {
		// s = 1 + 2 + ... + 10 = 55 and total = 55 * 2 = 110; the for-header i is not in the
		// result, while the top-level var s is.
		ScriptResult r = run("var s = 0; for (var i = 1; i <= 10; i++) { s = s + i; } total = s * base",
				Collections.singletonMap("base", 2));
		assertEquals(110, r.getVar("total"));
		assertEquals(55, r.getVar("s"));
		assertNull(r.getVar("i"));
	}

	@Test
	public void functionReturnsInsideIf() throws Exception {
		// fact(5) = 5 * 4 * 3 * 2 * 1 = 120 by recursion with a local var; sign checks that return
		// inside if and else-if leaves the function at once.
		ScriptResult r = run("function fact(n) { if (n <= 1) { return 1; } var r = n * fact(n - 1); return r; }\n"
				+ "function sign(x) { if (x < 0) return -1; else if (x == 0) return 0; return 1; }\n"
				+ "f = fact(5); a = sign(-3); b = sign(0); c = sign(8);");
		assertEquals(120, r.getVar("f"));
		assertEquals(-1, r.getVar("a"));
		assertEquals(0, r.getVar("b"));
		assertEquals(1, r.getVar("c"));
	}

	@Test
	public void breakLeavesOnlyItsLoopAndExitTheScript() throws Exception {
		// while (true) ends by break once n reaches 3.
		ScriptResult r = run("n = 0; while (true) { if (n >= 3) break; n++; }\n"
				+ "function firstOver(list, limit) { foreach (var x : list) { if (x > limit) return x; } return -1; }\n"
				+ "k = 0; for (var i = 0; i < 3; i++) { for (var j = 0; j < 10; j++) { if (j == 2) break; k++; } }\n"
				+ "m = firstOver(items, 4); o = 0; do { o++; if (o < 5) continue; break; } while (true);",
				Collections.singletonMap("items", new int[] { 3, 5, 7 }));
		assertEquals(3, r.getVar("n"));
		assertEquals(6, r.getVar("k"));
		// m: return inside foreach gives 5, the first item over 4; o: continue skips the break
		// until o reaches 5.
		assertEquals(5, r.getVar("m"));
		assertEquals(5, r.getVar("o"));
		// exit inside nested blocks ends the whole script: x stops at 2, y = 1 never runs and the
		// context level is back at 0.
		r = run("go = true; x = 0; while (go) { x++; if (x == 2) { exit; } } y = 1;");
		assertEquals(0, r.getScriptContext().getLevel());
		assertEquals(2, r.getVar("x"));
		assertNull(r.getVar("y"));
	}

	@Test
	public void switchStopsAtBreak() throws Exception {
		// Cases 2 and 3 share one body, and default catches 9.
		String script = "switch (v) { case 1: r = 'one'; break; case 2: case 3: r = 'few'; break; "
				+ "default: r = 'many'; } t = r;";
		assertEquals("one", run(script, Collections.singletonMap("v", 1)).getVar("t"));
		assertEquals("few", run(script, Collections.singletonMap("v", 2)).getVar("t"));
		assertEquals("many", run(script, Collections.singletonMap("v", 9)).getVar("t"));
		// With no break, case 2 falls into case 3, so x = 0 + 2 + 10 = 12.
		assertEquals(12, run("x = 0; switch (2) { case 2: x = x + 2; case 3: x = x + 10; }").getVar("x"));
		// return inside a switch leaves the enclosing function.
		assertEquals("one", run("function g(v) { switch (v) { case 1: return 'one'; } return 'other'; } r = g(1);")
				.getVar("r"));
	}

	@Test
	public void switchPassesReturnAndContinueOn() throws Exception {
		// x = 0 matches no case, falls to default, and exit stops the script before y = 1.
		assertNull(run("x = 0; switch (x) { case 1: x = 1; default: exit; } y = 1;").getVar("y"));
		// continue inside a switch goes on to the enclosing for: i = 1 is skipped, so s = 0 + 2 +
		// 3 = 5.
		assertEquals(5, run("s = 0; for (var i = 0; i < 4; i++) { switch (i) { case 1: continue; } s = s + i; }").getVar("s"));
	}

	@Test
	public void characterLiteralKeepsItsEscape() throws Exception {
		// The script text holds a backslash escape in single quotes; the result must be a char,
		// not a String.
		ScriptResult r = run("n = '\\n'; t = '\\t';");
		assertEquals('\n', r.getVar("n"));
		assertEquals('\t', r.getVar("t"));
	}

	@Test
	public void readsInheritedBooleanProperty() throws Exception {
		// empty on a new LinkedHashSet reads its inherited boolean emptiness, which is true.
		assertEquals(true, run("set = new LinkedHashSet(); e = set.empty;").getVar("e"));
	}

	@Test
	public void operatorsResolveVariablesOnBothSides() throws Exception {
		Map vars = new HashMap();
		vars.put("a", 5);
		vars.put("b", 5.0);
		vars.put("t", true);
		vars.put("f", false);
		// a is int 5 and b is double 5.0, so == is numeric; w = 5 ^ 3 = 6, z = 5 | 2 = 7, s = -5
		// << 1 = -10, v = ~5 = -6; & on two booleans gives a boolean.
		ScriptResult r = run("e = a == b; n = a != b; o = f || t; c = t && f; y = t & t; z = a | 2;"
				+ " var b2 = 3; w = a ^ b2; u = !t; s = -a << 1; v = ~a;", vars);
		assertEquals(true, r.getVar("e"));
		assertEquals(false, r.getVar("n"));
		assertEquals(true, r.getVar("o"));
		assertEquals(false, r.getVar("c"));
		assertEquals(6, r.getVar("w"));
		assertEquals(true, r.getVar("y"));
		assertEquals(7, r.getVar("z"));
		assertEquals(false, r.getVar("u"));
		assertEquals(-10, r.getVar("s"));
		assertEquals(-6, r.getVar("v"));
	}

	@Test
	public void callsJava() throws Exception {
		// Covers new, methods on literals, static Math.max, toInt, int arrays with length (b = 4 +
		// 3 = 7), StringBuilder, sys.now() and foreach over a map's entries.
		ScriptResult r = run("list = new ArrayList(); list.add('ab'); n = list.size(); u = \"abc\".toUpperCase();"
				+ " m = Math.max(3, 7); t = toInt(\"12\") + 1; a = new int[3]; a[1] = 4; b = a[1] + a.length;"
				+ " sb = new StringBuilder(\"x\"); sb.append(2); s = sb.toString(); d = sys.now();"
				+ " mp = new HashMap(); mp.put(\"k\", 2); foreach (var e : mp) ek = e.getKey() + e.getValue();");
		assertEquals(1, r.getVar("n"));
		assertEquals("ABC", r.getVar("u"));
		// Math.max is compared through Number.
		assertEquals(7, ((Number) r.getVar("m")).intValue());
		assertEquals(13, r.getVar("t"));
		assertEquals(7, r.getVar("b"));
		assertEquals("x2", r.getVar("s"));
		assertTrue(r.getVar("d") instanceof java.util.Date);
		assertEquals("k2", r.getVar("ek"));
	}

	@Test
	public void runtimeErrorNamesItsLine() throws Exception {
		MiniScriptEngine engine = new MiniScriptEngine();
		// The second script line divides by zero, so c on the third line never runs.
		engine.parseScript("a = 1;\nb = a / 0;\nc = 3;");
		try {
			engine.executeSync(new HashMap());
			fail("no runtime error");
		} catch (MiniScriptRuntimeException e) {
			// The message starts with the script line tag, then the Java exception text.
			assertTrue(e.getMessage(), e.getMessage().startsWith("@Line=2\njava.lang.ArithmeticException: / by zero"));
		}
		// After the failure the result is flagged withException.
		assertTrue(engine.getScriptContext().getScriptResult().withException());
		assertNull(engine.getScriptContext().getScriptResult().getVar("c"));
	}

	@Test
	public void staticExecReturnsAfterTheRun() throws Exception {
		// exec returns the result once the run is over: 20000 iterations leave i = 20000.
		ScriptResult r = MiniScriptEngine.exec("i = 0; while (i < 20000) i++;", new HashMap());
		assertEquals(20000, r.getVar("i"));
		try {
			MiniScriptEngine.exec("x = null.length();", new HashMap());
			fail("no runtime error");
		} catch (MiniScriptRuntimeException e) {
			assertTrue(e.getMessage().startsWith("@Line=1"));
		}
	}

	@Test(timeout = 20000)
	public void debugRunReportsLines() throws Exception {
		LinkedBlockingQueue<Integer> lines = new LinkedBlockingQueue<>();
		CountDownLatch finished = new CountDownLatch(1);
		// The fourth argument takes stop lines (null here), true turns debug on,
		// finished::countDown runs at the end and lines::add receives each reported line.
		MiniScriptEngine engine = MiniScriptEngine.exec("a = 1;\nb = a + 1;\nc = b + 1;", new HashMap(), null, null,
				true, finished::countDown, lines::add);
		assertEquals(1, (int) lines.take());
		assertEquals(2, resumeToNextLine(engine, lines));
		engine.stepOver(); // 不再逐行停下
		// Keep resuming until the finish callback fires, since a single resume can be lost.
		while (!finished.await(50, TimeUnit.MILLISECONDS))
			engine.resume();
		assertEquals(3, (int) lines.take());
		assertEquals(3, engine.getScriptContext().getScriptResult().getVar("c"));

		// 停止一个死循环
		CountDownLatch stopped = new CountDownLatch(1);
		lines.clear();
		// An endless loop in debug mode, to be stopped from outside.
		MiniScriptEngine loop = MiniScriptEngine.exec("i = 0;\nwhile (true) i++;", new HashMap(), null, null, true,
				stopped::countDown, lines::add);
		assertEquals(1, (int) lines.take());
		loop.stepOver();
		assertEquals(2, resumeToNextLine(loop, lines));
		// stop ends the run, and the finish callback still fires.
		loop.stop();
		assertTrue(stopped.await(10, TimeUnit.SECONDS)); // 线程被停下时变量表可能正改到一半，不再读它
	}

	@Test(timeout = 20000)
	public void debugStopsAtStopLineAfterStepOver() throws Exception {
		LinkedBlockingQueue<Integer> lines = new LinkedBlockingQueue<>();
		CountDownLatch finished = new CountDownLatch(1);
		MiniScriptEngine engine = MiniScriptEngine.exec("a = 1;\nb = 2;\nc = 3;\nd = 4;", new HashMap(), null, new int[] { 3 },
				true, finished::countDown, lines::add);
		assertEquals(1, (int) lines.take());
		engine.stepOver();
		assertEquals(2, resumeToNextLine(engine, lines));
		assertEquals(3, (int) lines.take()); // 第 2 行不停，停在第 3 行
		assertFalse(finished.await(300, TimeUnit.MILLISECONDS));
		ScriptResult r = engine.getScriptContext().getScriptResult();
		assertEquals(2, r.getVar("b"));
		assertNull(r.getVar("c"));
		while (!finished.await(50, TimeUnit.MILLISECONDS))
			engine.resume();
		assertEquals(4, (int) lines.take());
		assertEquals(4, r.getVar("d"));
	}

	/** 调试线程报告行号后才挂起自己：没到下一行就再 resume */
	private static int resumeToNextLine(MiniScriptEngine engine, LinkedBlockingQueue<Integer> lines)
			throws InterruptedException {
		// Polls in 50 ms steps, calling resume each time nothing has arrived, and returns the
		// first line that comes in.
		Integer line;
		while ((line = lines.poll(50, TimeUnit.MILLISECONDS)) == null)
			engine.resume();
		return line;
	}
}
