/*
 * Opens bill 1 in a bill view, runs print and reads back the application log rows. It does this
 * once with the built-in logging and once with PrintRegisterExtFacadeTestPlugin on the form, then
 * compares the text each writes.
 */
package kd.bos.print.business.testplugin;

import static kd.bos.print.business.testplugin.SampleFixture.FORM;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.mvc.bill.BillView;
import kd.bos.servicehelper.QueryServiceHelper;

/** 表单插件 PrintRegisterExtFacadeTestPlugin：建单据视图时登记的打印扩展取消内置打印日志，每张单据写一条自己的日志 */
public class PrintRegisterExtFacadeTestPluginTest {

	/**
	 * Joins operation name, description and app id with colons for each row, then empties the log
	 * table, so each call sees only the rows written since the last call.
	 */
	private static List<String> printLogs() {
		List<String> logs = QueryServiceHelper.query("bos_applog", "opname,opdescription,bizappid", null).stream()
				.map(o -> o.getString("opname") + ":" + o.getString("opdescription") + ":" + o.getString("bizappid"))
				.collect(Collectors.toList());
		SampleFixture.sql("delete from t_bos_applog");
		return logs;
	}

	private static BillView billView() {
		BillShowParameter parameter = new BillShowParameter();
		parameter.setFormId(FORM);
		parameter.setPkId(1L);
		return new BillView(parameter);
	}

	@Test
	public void theFacadeWritesOneLogPerBillInsteadOfTheBuiltInOne() throws Exception {
		SampleFixture.seed();
		// Removes logs left by seeding, so the first assertion counts only this print.
		SampleFixture.sql("delete from t_bos_applog");
		billView().invokeOperation("print");
		assertEquals(List.of("打印:编号B-1打印成功:sa1"), printLogs());

		SampleFixture.deployForm(PrintRegisterExtFacadeTestPlugin.class);
		BillView view = billView();
		view.invokeOperation("print");
		assertEquals(1, view.openedUrls.size());
		assertEquals(List.of("打印:billno:B-1打印suscess:sa1"), printLogs());
	}
}
