/*
 * Runs a script whose sys.runJava calls compile Java snippets that read and write script variables
 * through get and set; the second call also passes an import list.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

import kd.bos.print.core.ctrl.script.miniscript.MiniScriptEngine;
import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;

public class RunJavaTest {

	@Test
	public void runJavaCompilesAndRunsCode() throws Exception {
		ScriptResult r = MiniScriptEngine.exec("a = 20; sys.runJava(\"set(\\\"x\\\", (Integer) get(\\\"a\\\") + 1);\");"
				+ " sys.runJava(\"set(\\\"l\\\", new ArrayList(List.of(1, 2)).size());\", \"java.util.*\"); y = x * l;",
				new HashMap());
		// x is 20 + 1 = 21 and l is the list size 2, so y = 21 * 2 = 42.
		assertEquals(42, r.getVar("y"));
	}
}
