/*
 * Tests how ScriptResult resolves names across the scope levels of a ScriptContext, and how an
 * indexed name such as a[1] reads and writes an element of an array or list held in a variable.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import kd.bos.print.core.ctrl.script.miniscript.ScriptContext;
import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;

public class VarTest {

	/**
	 * With the match level set, lookup uses the given level, so declared("x", 0) below reads the
	 * outer x even while an inner x hides it.
	 */
	private static Var declared(String name, int level) {
		Var v = new Var(name, level);
		v.setMatchLevel(true);
		return v;
	}

	@Test
	public void innerScopeHidesAndLeaves() {
		ScriptContext ctx = new ScriptContext();
		ScriptResult res = ctx.getScriptResult();
		res.setVar("x", 1);
		ctx.incLevel();
		res.setVar(declared("x", 1), 2);
		res.setVar("y", 5); // 未声明的赋值落在顶层
		assertEquals(2, res.getVar("x"));
		assertEquals(1, res.getVar(declared("x", 0)));
		res.setVar("x", 3); // 改的是看得见的最内层
		// Leaving level 1 drops its x, so the outer 1 shows again; the 3 went to the inner x, not
		// the outer one.
		ctx.decLevel();
		assertEquals(1, res.getVar("x"));
		assertEquals(5, res.getVar("y"));

		ScriptContext only = new ScriptContext();
		only.incLevel();
		only.getScriptResult().setVar(declared("z", 1), 1);
		only.decLevel();
		// A variable that only lived in the level just left is gone, and a plain assignment then
		// creates it anew.
		assertNull(only.getScriptResult().getVar("z"));
		only.getScriptResult().setVar("z", 4);
		assertEquals(4, only.getScriptResult().getVar("z"));
	}

	@Test
	public void indexReadsAndWritesElements() {
		ScriptResult res = new ScriptContext().getScriptResult();
		int[] a = { 1, 2, 3 };
		List list = new ArrayList(List.of("p", "q"));
		res.setVar("a", a);
		res.setVar("l", list);
		res.setVar("a[1]", 7);
		res.setVar("l[0]", Null.NULL);
		// The element write changes the same int array the test holds.
		assertArrayEquals(new int[] { 1, 7, 3 }, a);
		assertEquals(7, res.getVar("a[1]"));
		// Null.NULL is stored as a Java null in the list.
		assertNull(list.get(0));
	}
}
