/*
 * Tests ScriptExecutor running mini-script against a custom system object: system methods called
 * with variables from a relation map, per-thread isolation of variables, a config-driven method
 * whitelist, and swapping a widget's data helper through DataHelperExchanger. Helper is a fixed
 * one-row data source that the script and wrapper tests read.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.ScriptSystemMethod;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.BlankRowDataHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.DataHelperExchanger;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.DataHelperWrapper;
import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.TextField;

public class ScriptExecutorTest {

	/** 数据源 ds 只有一行：字段值是 "字段名@ds" */
	static class Helper implements IWidgetExecuteHelper {
		/**
		 * Values are built from the names passed in, so a result like "fname@ds1" proves which
		 * data source and field reached the helper.
		 */
		IDataHelper dataHelper = new IDataHelper() {
			public Field getFieldValue(String ds, String field) {
				return new TextField(field + "@" + ds);
			}

			public boolean isContextRelative() {
				return false;
			}

			public int getRowsCount(String ds) {
				return 1;
			}
		};

		public IDataHelper getDataHelper() {
			return dataHelper;
		}

		/**
		 * DataHelperExchanger uses this setter to swap the data helper in and out.
		 */
		public void setDataHelper(IDataHelper dataHelper) {
			this.dataHelper = dataHelper;
		}

		public void markOutputId(kd.bos.print.core.model.widget.IPrintWidget widget) {
		}
	}

	@Test
	public void printScriptCallsSystemMethods() throws Exception {
		ScriptSystemMethod sys = new ScriptSystemMethod();
		Helper helper = new Helper();
		sys.setExecuteHelper(helper);
		// Variables the script reads by name: name and d.
		Map rel = new HashMap();
		rel.put("name", "Kingdee");
		rel.put("d", "2007-10-20");
		ScriptResult r = ScriptExecutor.getInstance().execute("r = leftString(name, 2); rs = rightString(name, 3);"
				+ " ms = middleString(name, 1, 3); rp = replaceString('a-b-c', \"-\", \"+\"); rep = repeatString('ab', 3);"
				+ " y = year('2024-03-15'); mo = month(d); w = week('2024-03-15'); bad = year('not a date');"
				+ " f = format(1234.5, '#,##0.00'); fd = format(d, 'yyyy/mm/dd'); cc = formatChequeCurrency(12.5);"
				+ " cd = formatChequeDate(d, 'yyyy年mm月dd日'); fv = getFieldValue('ds1', 'fname');"
				+ " set(\"k\", 7); k = get(\"k\") + 1; u = getUserName();"
				+ " len = length();", sys, "current", rel); // 自定义系统对象没有的方法落到当前对象上
		assertEquals("Ki", r.getVar("r"));
		assertEquals("dee", r.getVar("rs"));
		assertEquals("ing", r.getVar("ms"));
		assertEquals("a+b+c", r.getVar("rp"));
		assertEquals("ababab", r.getVar("rep"));
		assertEquals(2024, r.getVar("y"));
		assertEquals(10, r.getVar("mo"));
		assertEquals(6, r.getVar("w"));
		// A string that is not a date makes year return -1 instead of failing the script.
		assertEquals(-1, r.getVar("bad"));
		// The format pattern is a decimal pattern for numbers and a date pattern, with mm as the
		// month, for dates.
		assertEquals("1,234.50", r.getVar("f"));
		assertEquals("2007/10/20", r.getVar("fd"));
		assertEquals("\uffe51250", r.getVar("cc"));
		assertEquals("贰零零柒年零壹拾月零贰拾日", r.getVar("cd"));
		assertEquals("fname@ds1", r.getVar("fv"));
		// set stores 7 under "k" and get reads it in a later statement, so k = 7 + 1 = 8.
		assertEquals(8, r.getVar("k"));
		assertEquals("admin", r.getVar("u"));
		// length() is resolved against the string "current", whose 7 characters give 7.
		assertEquals(7, r.getVar("len"));
	}

	/** 自定义系统对象：脚本调用 pause() 时等另一个线程跑完它的脚本 */
	public static class Pausing {
		/**
		 * paused tells the test the first script has reached pause(); resume lets that script go
		 * on.
		 */
		final CountDownLatch paused = new CountDownLatch(1), resume = new CountDownLatch(1);

		public int pause() throws InterruptedException {
			paused.countDown();
			resume.await();
			return 0;
		}
	}

	@Test(timeout = 20000)
	public void threadsKeepTheirOwnVariables() throws Exception {
		Pausing sys = new Pausing();
		Object[] seen = new Object[1];
		Thread t = new Thread(() -> {
			try {
				// This script reads name only after pause(), so it must still see "first" although
				// the second run used "second" in the meantime.
				seen[0] = ScriptExecutor.getInstance().execute("p = pause(); n = name;", sys, "current",
						Collections.singletonMap("name", "first")).getVar("n");
			} catch (Exception e) {
				seen[0] = e;
			}
		});
		t.start();
		// Blocks until the first script is inside pause().
		sys.paused.await();
		// This overload takes no system object.
		assertEquals("second", ScriptExecutor.getInstance().execute("n = name;", "current",
				Collections.singletonMap("name", "second")).getVar("n"));
		sys.resume.countDown();
		t.join();
		assertEquals("first", seen[0]);
	}

	/** 测试资源 /ScriptObjectConfig.xml 只许脚本调用它的 shown */
	public static class Limited {
		public String shown() {
			return "shown";
		}

		public String hidden() {
			return "hidden";
		}
	}

	@Test
	public void configuredClassOffersOnlyItsListedMethods() throws Exception {
		// hidden() is not offered to the script, so b stays null instead of the call failing the
		// run.
		ScriptResult r = ScriptExecutor.getInstance().execute("a = shown(); b = hidden();", new Limited(), null);
		assertEquals("shown", r.getVar("a"));
		assertNull(r.getVar("b"));
	}

	@Test
	public void wrapperKeepsTheHelperItWrapped() {
		Helper helper = new Helper();
		// previous wraps the helper before the swap.
		DataHelperWrapper previous = new DataHelperWrapper(helper, "ds1");
		DataHelperExchanger ex = new DataHelperExchanger();
		// The helper's data helper is replaced by a BlankRowDataHelper built from the old one;
		// here it gives " " for fname.
		ex.exchange(helper, new BlankRowDataHelper(helper.getDataHelper()));
		assertEquals(" ", helper.getDataHelper().getFieldValue("ds1", "fname").getValue());
		// The wrapper still reads the original values after the swap.
		assertEquals("fname@ds1", previous.getFieldValue("ds1", "fname").getValue());
		// unExchange puts the original data helper back.
		ex.unExchange();
		assertEquals("fname@ds1", helper.getDataHelper().getFieldValue("ds1", "fname").getValue());
	}
}
