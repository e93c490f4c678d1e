/*
 * Tests VarScript2MiniScript.transVar, which turns @, $ and ${...}$ references in SQL into literal
 * text, and MacroReplacer, which fills ${...}$ macros from a map and, for names not in it, from an
 * optional provider.
 */
package kd.bos.print.core.ctrl.script.varscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class VarScript2MiniScriptTest {

	@Test
	public void transVarQuotesStringsAndDates() throws Exception {
		Map env = new HashMap();
		env.put("id", 100);
		env.put("name", "O'Neil");
		env.put("age", 18);
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, 15, 8, 30, 0);
		env.put("d", c.getTime());
		env.put("tbl", "t_user");
		String sql = VarScript2MiniScript.transVar("select * from ${tbl}$ where fid = @id and fname = @name"
				+ " and fage > $age and fdate < @d and fcode = '@x' and fk = @name.toUpperCase()", env);
		// ${tbl}$ and $age go in bare, @ text values are quoted with ' doubled, a Date is written
		// in braces, '@x' inside quotes is left alone, and a method call's result is quoted too.
		assertEquals("select * from t_user where fid = 100 and fname = 'O''Neil' and fage > 18"
				+ " and fdate < {2024-03-15 08:30:00} and fcode = '@x' and fk = 'O''NEIL'", sql);
		// The value of @first becomes the receiver of concat, and the result is quoted.
		assertEquals("where fname = 'Ann Lee'", VarScript2MiniScript.transVar("where fname = @first.concat(' Lee')",
				Collections.singletonMap("first", "Ann")));
		// 变量也可以从外部提供者取
		assertEquals("where fuser = 'admin'", VarScript2MiniScript.transVar("where fuser = @user", new HashMap(),
				name -> "user".equals(name) ? "admin" : null));
	}

	@Test
	public void missingMacroIsMarked() throws Exception {
		// With a null provider an unknown macro becomes a marker text; replaceMacroFastest instead
		// takes the provider's value 42.
		Map map = Collections.singletonMap("who", "World");
		assertEquals("Hello World! [Missing macro \"x\" value]",
				MacroReplacer.replaceMacro("Hello ${who}$! ${x}$", map, null));
		assertEquals("Hello World! 42",
				MacroReplacer.replaceMacroFastest("Hello ${who}$! ${x}$", map, name -> 42));
		// An exception from the provider comes out as VarNotExistsException naming the variable.
		try {
			MacroReplacer.replaceMacro("${x}$", map, name -> {
				throw new IllegalStateException("no " + name);
			});
			fail("no error for a failing provider");
		} catch (VarNotExistsException e) {
			assertEquals("Var x not exists!", e.getMessage());
		}
	}
}
