/*
 * Prints bills 1 and 2 from the list with sample print plugins added to the template. The PDF
 * text, line draws, batch sizes and page counts are checked against prints without them. Each
 * printWith call deploys a fresh template as the only default, so no test depends on the template
 * an earlier one left.
 */
package kd.bos.print.business.testplugin;

import static kd.bos.print.business.testplugin.SampleFixture.FORM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;

import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.core.ctrl.print.KDPrinterTest;
import kd.bos.print.core.plugin.AbstractPrintSeniorPlugin;
import kd.bos.print.core.plugin.event.DataVisitorEvent;
import kd.bos.servicehelper.user.UserConfigServiceHelper;

/** 模板上的打印插件样例与列表插件 PrintExtParamTestPlugin：列表打印时的效果，与不带样例时的差别 */
public class SamplePluginsTest {

	@BeforeClass
	public static void seed() throws Exception {
		SampleFixture.seed();
	}

	/** 模板加上这些打印插件后打印两张单据 */
	private static String printWith(String tplId, Class<?>... plugins) throws Exception {
		// Reloads sample.json on every call, so plugins added for one call never carry into the
		// next.
		PrintMetadata template = SampleFixture.template();
		for (Class<?> plugin : plugins) {
			template.getPlugins().add(plugin.getName());
		}
		SampleFixture.deployTemplate(tplId, template);
		return KDPrinterTest.pdfText(SampleFixture.print("print", 1L, 2L));
	}

	/** 记下取数时单次调用的最大数量 */
	public static class BatchRecorder extends AbstractPrintSeniorPlugin {
		/**
		 * Static, so the test can read it after printing; each print overwrites it.
		 */
		static int size;

		@Override
		public void beforeInitDataVisitor(DataVisitorEvent event) {
			size = event.getMaxEntrySize();
		}
	}

	/** 每次只取一张单据 */
	public static class OneAtATime extends AbstractPrintSeniorPlugin {
		@Override
		public void beforeInitDataVisitor(DataVisitorEvent event) {
			event.setMaxEntrySize(1);
		}
	}

	@Test
	public void changeBatchPrintSetsTheSizeOfEachLoadAndEveryRowStillPrints() throws Exception {
		String text = printWith("tpl_batch", ChangeBatchPrintTestPlugin.class, BatchRecorder.class);
		// The recorder is added after the change plugin and reads 200000 here. With no change
		// plugin it reads 10000.
		assertEquals(200000, BatchRecorder.size);
		assertTrue(text, text.contains("(B-1)") && text.contains("(Pad)") && text.contains("(B-2)") && text.contains("(Cap)"));
		printWith("tpl_plain", BatchRecorder.class);
		assertEquals(10000, BatchRecorder.size);
		// Loading one bill at a time must give identical text, so the batch size changes only how
		// data is fetched.
		assertEquals(text, printWith("tpl_one", OneAtATime.class));
	}

	@Test
	public void printTemplateInfoFillsTheTextsKeyedByItsFields() throws Exception {
		UserConfigServiceHelper.setSetting(1L, FORM + "_printsetting", "{\"printerId\":7,\"printLang\":\"en_US\"}");
		String text = printWith("tpl_info", PrintTemplateInfoTestPlugin.class);
		assertTrue(text, text.contains("(" + FORM + ")") && text.contains("(7)") && text.contains("(en_US)")
				&& text.contains("(tpl_info)"));
		assertTrue(!printWith("tpl_plain", new Class<?>[0]).contains("(en_US)"));
	}

	/** 画线的次数（删除线也是一条线） */
	private static int lines(String content) {
		// Counts " l" line-to operators in the raw content. With limit -1 the split gives one
		// piece more than matches, which cancels out when two counts are compared.
		return content.split(" l\n", -1).length;
	}

	@Test
	public void strikeDrawsALineThroughTheSecondCellOfSeqOne() throws Exception {
		String plain = printWith("tpl_plain", new Class<?>[0]);
		String struck = printWith("tpl_strike", StrikeTestPlugin.class);
		// 两张单据各有一行 seq 为 1
		assertEquals(lines(plain) + 2, lines(struck));
	}

	@Test
	public void extParamPrintsWithoutMarginsAndPaging() throws Exception {
		// Adds entries 50 to 210 (seq 4 to 20) to bill 1 so its preview overflows one page. The
		// finally block deletes ids above 30 and redeploys the form without plugins.
		for (int i = 4; i <= 20; i++) {
			SampleFixture.sql("insert into t_glddy_bill_entry values (?, 1, ?, ?, 1)", 10 + i * 10, i, "Row " + i);
		}
		try {
			PdfReader paged = SampleFixture.print("printpreview", 1L);
			assertTrue(paged.getNumberOfPages() > 1);
			SampleFixture.deployForm(PrintExtParamTestPlugin.class);
			PdfReader single = SampleFixture.print("printpreview", 1L);
			assertEquals(1, single.getNumberOfPages());
			assertTrue(single.getPageSize(1).getHeight() > paged.getPageSize(1).getHeight());
			assertTrue(KDPrinterTest.pdfText(single).contains("(Row 20)"));
		} finally {
			SampleFixture.deployForm();
			SampleFixture.sql("delete from t_glddy_bill_entry where fentryid > 30");
		}
	}
}
