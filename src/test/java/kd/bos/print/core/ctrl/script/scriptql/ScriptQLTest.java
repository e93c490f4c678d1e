/*
 * Tests how ScriptQL replaces @ and $ references in SQL text, with a listener recording each
 * property read and method call in order, and the error offset it gives for a malformed argument
 * list.
 */
package kd.bos.print.core.ctrl.script.scriptql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ScriptQLTest {

	@Test
	public void referencesAreReplacedAndTheRestCopied() throws Exception {
		Map env = new HashMap();
		env.put("uid", 7);
		env.put("name", "O'Brien");
		env.put(ScriptQLConst.ENV_KEY_LANGUAGE, "zh_CN");
		final List<String> calls = new ArrayList<>();
		IQLInvokeListener l = new IQLInvokeListener() {
			public void beforeInvokeProperty(Object owner, String propName) {
			}

			public void afterInvokeProperty(Object owner, String propName, Object v) {
				calls.add(propName + "=" + v);
			}

			public void beforeInvokeMethod(Object owner, String name, List params) {
			}

			public void afterInvokeMethod(Object owner, String name, List params, Object v) {
				calls.add(name + params + "=" + v);
			}
		};
		// References inside the comment and the quoted literal are copied as they are, which is
		// why uid is read only once in the recorded calls.
		String sql = "select $lang(fname) from t /* @uid */ where fid=@uid and fnote='@uid' and fname=@name"
				+ " and flen=$name.length()$script('n = 1')";
		// @name is inlined as a quoted literal with its quote doubled, $name.length() as the bare
		// number 7, and $script(...) leaves no text.
		assertEquals("select fname_zh_CN from t /* @uid */ where fid=7 and fnote='@uid' and fname='O''Brien'"
				+ " and flen=7", new ScriptQL(sql, env, l).getSql());
		// name is read twice, once for @name and once as the owner of length().
		assertEquals("[lang[fname]=fname_zh_CN, uid=7, name=O'Brien, name=O'Brien, length[]=7, script['n = 1']="
				+ Void.VOID + "]", calls.toString());
	}

	@Test
	public void badArgumentListIsASyntaxError() throws Exception {
		try {
			new ScriptQL("select $lang(fname from t", new HashMap()).getSql();
			fail();
		} catch (ParseException e) {
			// The offset counts from 0: "from" starts at 19, the first token after fname, where
			// the argument list breaks.
			assertEquals(19, e.getErrorOffset());
		}
	}
}
