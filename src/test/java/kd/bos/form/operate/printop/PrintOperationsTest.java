/*
 * Integration tests for the bill form's print operations against an embedded database. A
 * class-wide setup deploys the bill form, its entity, a mobile form and the tpl_bill template, and
 * plugs in a PostScript stream printer. Each test reseeds two bills, then invokes print,
 * printdirect, printpreview or scriptprint on a bill, list or mobile view. Assertions read the
 * PDFs behind the URLs a view opens from the temp file cache, the view's notices and confirms, the
 * application log and print job tables, and the bytes sent to the printer. Static hooks on the
 * nested plugin classes let single tests inject extra parameters or a print facade.
 */
package kd.bos.form.operate.printop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.print.StreamPrintServiceFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.MobileBillShowParameter;
import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.form.plugin.print.ImportTemplatePluginTest;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.DesignMeta;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.deploy.DeployMetadata;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.DesignEntityMeta;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.form.DesignFormMeta;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.FormOperation;
import kd.bos.mvc.bill.BillView;
import kd.bos.mvc.bill.MobileBillView;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.print.api.facade.FacadeClassType;
import kd.bos.print.api.facade.IPrintServiceFacade;
import kd.bos.print.api.facade.PrtFacadeFactory;
import kd.bos.print.api.facade.param.PrintLogParam;
import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.api.metedata.control.Text;
import kd.bos.print.core.ctrl.print.KDPConstant;
import kd.bos.print.core.ctrl.print.KDPrinterTest;
import kd.bos.print.core.plugin.AbstractPrintPlugin;
import kd.bos.print.core.plugin.event.EndExportEvent;
import kd.bos.servicehelper.PrintServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/** 打印操作：单据、列表、手机视图上运行，经打印服务与套打引擎输出 PDF 或打到打印机；表单、模板、单据预置在内嵌 H2 */
public class PrintOperationsTest {
	/**
	 * Message for a form with no enabled template; print reports it as an error and printdirect as
	 * a tip.
	 */
	private static final String NO_TEMPLATE = "没有设置打印模板，请在【打印】->【打印设置】中进行设置。";
	/**
	 * Receives what the stream printer writes; it is cleared before every test, so scriptprint
	 * output is checked from an empty start.
	 */
	private static final ByteArrayOutputStream PAPER = new ByteArrayOutputStream();

	/** 表单 bill（单据、分录、操作）、手机表单、模板；默认打印机是写 PostScript 的流打印服务，只在本类测试时接上 */
	@BeforeClass
	public static void seedFormsAndPrinter() throws Exception {
		// if not exists lets the setup run again against a database that already has these tables.
		sql("create table if not exists t_bill(fid bigint primary key, fbillno varchar(20), fremark varchar(50), famount decimal(18,2),"
				+ " fbillstatus char(1), fprintcount int, fbilltype bigint)");
		sql("create table if not exists t_bill_entry(fentryid bigint primary key, fid bigint, fitem varchar(20), fqty decimal(18,2))");
		// Only bill gets all four operations; the mobile form bill_mob gets print alone.
		FormMetadata bill = form("print", PrintV2.class, "printdirect", PrintDirect.class, "printpreview", PrintPreview.class,
				"scriptprint", ScriptPrint.class);
		EntityMetadata entity = new EntityMetadata();
		BillEntity root = new BillEntity();
		root.setBillNo("billno");
		root.setBillType("billtype");
		EntryEntity entry = new EntryEntity();
		entry.setKey("entry");
		root.getItems().add(entry);
		entity.setRootEntity(root);
		DeployMetadata deploy = new DeployMetadata();
		deploy.getDesignMetas().addAll(List.of(design(new DesignFormMeta(), "bill", bill), design(new DesignEntityMeta(), "bill", entity),
				design(new DesignFormMeta(), "bill_mob", form("print", PrintV2.class))));
		// form() points both forms at entity bill, so the mobile view prints the same bills.
		MetadataDao.deployMetadata(new DcxmlSerializer(DeployMetadata.getDCBinder()).serializeToString(deploy, null), "pu1", "pa1");
		try (InputStream in = PrintOperationsTest.class.getResourceAsStream("/kd/bos/print/core/execute/bill.json")) {
			MetadataDao.deployMetadata(ImportTemplatePluginTest.dym("tpl_bill", "tpl_bill", "isv", new String(in.readAllBytes(),
					StandardCharsets.UTF_8)), "pu1", "pa1");
		}
		KDPrinterTest.registerPrinters();
		// The stream printer is appended after the registered printers, and unplugPrinter removes
		// all of them again.
		KDPrinterTest.PRINTERS.add(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(KDPConstant.DOCFLAVOR_TYPE,
				"application/postscript")[0].getPrintService(PAPER));
	}

	@AfterClass
	public static void unplugPrinter() {
		KDPrinterTest.PRINTERS.clear();
	}

	/**
	 * Takes operation keys and classes in alternating pairs, so an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static FormMetadata form(Object... keysAndClasses) {
		FormMetadata form = new FormMetadata();
		form.setEntityId("bill");
		for (int i = 0; i < keysAndClasses.length; i += 2) {
			FormOperation operation = new FormOperation();
			operation.setKey((String) keysAndClasses[i]);
			operation.setClassName(((Class<?>) keysAndClasses[i + 1]).getName());
			form.getOperations().add(operation);
		}
		return form;
	}

	private static DesignMeta design(DesignMeta meta, String id, AbstractMetadata data) {
		meta.setId(id);
		meta.setNumber(id);
		meta.setData(data);
		return meta;
	}

	private static void sql(String sql, Object... params) {
		DB.execute(DBRoute.basedata, sql, params);
	}

	/** 两张单据：1 已审核，三行分录，单据类型 5001；2 未审核，一行；表单的默认模板，表单属于应用 papp */
	@Before
	public void seedBills() {
		// Every table a test writes to is emptied first, so print counts, logs, jobs and schemes
		// never carry over between tests.
		for (String table : new String[] { "t_bill", "t_bill_entry", "t_bas_printtplinfo", "t_bos_applog", "t_bos_billparameter",
				"t_bos_printscheme", "t_bas_printjob" }) {
			sql("delete from " + table);
		}
		// Bill 2 has no bill type, which the printdirect URL shows as an empty billTypeId.
		sql("insert into t_bill values (1, 'B-001', 'first', 1234.5, 'C', 0, 5001), (2, 'B-002', 'second', -2, 'A', 0, null)");
		sql("merge into t_bos_billtype key(fid) values (5001, 'std', 'Standard')");
		sql("insert into t_bill_entry values (11, 1, 'Item 1', 1), (12, 1, 'Item 2', 2), (13, 1, 'Item 3', 3), (21, 2, 'Part 1', 5)");
		// tpl_bill is the enabled default template of form bill;
		// withoutBillsOrTemplateNothingIsPrinted disables it.
		sql("insert into t_bas_printtplinfo(fid,fprinttplid,fbillformid,fenable,fisdefault) values (13001, 'tpl_bill', 'bill', '1', true)");
		sql("merge into t_bos_entityobject key(fid) values ('bill', 'bill', 'pa1')");
		sql("merge into t_bos_devportal_bizapp key(fid) values ('pa1', 'papp', 'Print App', null, '1.0')");
		PAPER.reset();
	}

	/** 单据参数的打印条件：已审核的单据 */
	private static void printCondition() {
		// The condition keeps bills whose billstatus is C, so bill 1 meets it and bill 2 does not.
		sql("insert into t_bos_billparameter(fformid,fprintcondition,fprintconditionvalue) values ('bill', 'Audited',"
				+ " '{\"filterRow\":[{\"fieldName\":\"billstatus\",\"compareType\":\"=\",\"value\":[\"C\"]}]}')");
	}

	private static BillView billView(Object pk, AbstractFormPlugin... plugins) {
		BillShowParameter parameter = new BillShowParameter();
		parameter.setFormId("bill");
		parameter.setPkId(pk);
		return new BillView(parameter, plugins);
	}

	private static ListView listView(Object... selected) {
		// Every list carries ExtParamPlugin, which does nothing unless its static extParam is set.
		ListView list = new ListView("bill", new FormShowParameter(), new ExtParamPlugin());
		list.select(selected);
		return list;
	}

	private static PdfReader pdf(String url) throws Exception {
		try (InputStream in = CacheFactory.getCommonCacheFactory().getTempFileCache().getInputStream(url)) {
			return new PdfReader(in.readAllBytes());
		}
	}

	private static String text(String url) throws Exception {
		return KDPrinterTest.pdfText(pdf(url));
	}

	private static List<String> logs() {
		return QueryServiceHelper.query("bos_applog", "opname,opdescription,bizappid,bizobjid", null).stream()
				.map(o -> o.getString("opname") + ":" + o.getString("opdescription") + ":" + o.getString("bizappid") + ":"
						+ o.getString("bizobjid"))
				.collect(Collectors.toList());
	}

	@Test
	public void printOpensThePdfOfTheBillsOfABillAListAndAMobileView() throws Exception {
		BillView bill = billView(1L);
		bill.invokeOperation("print");
		String first = text(bill.openedUrls.get(0));
		assertTrue(first, first.contains("(Sales Bill)") && first.contains("(B-001)") && first.contains("(1,234.50)")
				&& first.contains("(Item 3)") && !first.contains("B-002"));
		// The single log row gives the operation, a description with the bill number, app pa1 and
		// entity bill.
		assertEquals(List.of("打印:编号B-001打印成功:pa1:bill"), logs());

		ListView list = listView(2L, 1L);
		list.invokeOperation("print");
		String both = text(list.openedUrls.get(0));
		// 按选中的顺序
		assertTrue(both, both.indexOf("(B-002)") < both.indexOf("(B-001)") && both.indexOf("(B-001)") > 0 && both.contains("(Part 1)"));

		MobileBillShowParameter parameter = new MobileBillShowParameter();
		parameter.setFormId("bill_mob");
		parameter.setPkId(2L);
		MobileBillView mobile = new MobileBillView(parameter);
		mobile.invokeOperation("print");
		assertTrue(text(mobile.openedUrls.get(0)).contains("(B-002)"));
	}

	@Test
	public void printDirectHandsThePdfAndTheBillToTheDirectPrintClient() throws Exception {
		ListView list = listView(2L);
		list.invokeOperation("printdirect");
		String url = list.openedUrls.get(0);
		assertTrue(url, url.startsWith("kdprint://print?url=") && url.endsWith("&formId=bill&pkId=2&billTypeId="));
		String pdfUrl = URLDecoder.decode(url.substring(20, url.indexOf("&formId")), StandardCharsets.UTF_8);
		assertTrue(text(pdfUrl).contains("(B-002)"));
	}

	@Test
	public void printDirectFromABillCarriesItsBillType() throws Exception {
		BillView bill = billView(1L);
		bill.invokeOperation("printdirect");
		String url = bill.openedUrls.get(0);
		assertTrue(url, url.endsWith("&formId=bill&pkId=1&billTypeId=5001"));
		assertTrue(text(URLDecoder.decode(url.substring(20, url.indexOf("&formId")), StandardCharsets.UTF_8)).contains("(B-001)"));
	}

	@Test
	public void scriptPrintPrintsABillThatMeetsThePrintConditionAndCountsIt() throws Exception {
		printCondition();
		// Of the two schemes, the job must record tpl_bill, not tpl_other.
		sql("insert into t_bos_printscheme(fformid,ftplid,fpriority) values ('bill', 'tpl_other', 2), ('bill', 'tpl_bill', 1)");
		BillView bill = billView(1L);
		bill.invokeOperation("scriptprint");
		assertEquals(List.of("success: 创建打印任务成功。", "message: 打印成功。"), bill.notices);
		// The job row names the first printer in KDPrinterTest.PRINTERS.
		assertEquals("bill|1|tpl_bill|" + KDPrinterTest.PRINTERS.get(0).getName(), QueryServiceHelper.query("bas_printjob", "formid,billid,tplid,printer",
				null).stream().map(o -> o.getString("formid") + "|" + o.getString("billid") + "|" + o.getString("tplid") + "|"
						+ o.getString("printer")).collect(Collectors.joining()));
		// %!PS opens PostScript output, showing that the job reached the stream printer.
		assertTrue(PAPER.toString("ISO-8859-1").startsWith("%!PS"));
		// A successful script print raises the bill's print count from 0 to 1.
		assertEquals(1, ((Number) QueryServiceHelper.queryOne("bill", "printcount", new QFilter[] { new QFilter("id", "=", 1L) }).get("printcount")).intValue());

		BillView draft = billView(2L);
		// Bill 2 fails the Audited condition, so it gets a tip and no second job is created.
		draft.invokeOperation("scriptprint");
		assertEquals(List.of("tip: 所选数据不符合Audited打印条件，不允许打印。"), draft.notices);
		assertEquals(1, QueryServiceHelper.query("bas_printjob", "id", null).size());
	}

	@Test
	public void scriptPrintWithoutATemplateUsesTheFormsDefault() {
		// No template id is given, so the job falls back to the form's default tpl_bill and still
		// writes a log row.
		assertTrue(PrintServiceHelper.createScriptPrintJob("bill", 1L, null, "", false, false));
		assertEquals("tpl_bill", QueryServiceHelper.queryOne("bas_printjob", "tplid", null).getString("tplid"));
		assertEquals(List.of("打印:编号B-001打印成功:pa1:bill"), logs());
	}

	@Test
	public void withoutBillsOrTemplateNothingIsPrinted() {
		ListView list = listView();
		list.invokeOperation("print");
		list.invokeOperation("printdirect");
		// Both operations on an empty selection leave a single error notice.
		assertEquals(List.of("error: 没有数据需要打印。"), list.notices);

		sql("update t_bas_printtplinfo set fenable = '0'");
		list.invokeOperation("printdirect");
		list.select(1L);
		list.invokeOperation("print");
		list.invokeOperation("printdirect");
		// Once the template is disabled, even printdirect on the empty selection reports the
		// missing template; print reports it as an error and printdirect as a tip.
		assertEquals(List.of("error: 没有数据需要打印。", "tip: " + NO_TEMPLATE, "error: " + NO_TEMPLATE, "tip: " + NO_TEMPLATE),
				list.notices);
		assertTrue(list.openedUrls.isEmpty());
		assertTrue(logs().isEmpty());
	}

	@Test
	public void aPartlyMetPrintConditionAsksThenPrintsTheBillsThatMeetIt() throws Exception {
		printCondition();
		ListView list = listView(1L, 2L);
		list.invokeOperation("printpreview");
		// A mixed selection first asks for confirmation and opens nothing until the confirm is
		// answered.
		assertEquals(List.of("批量打印时，所选数据中存在部分数据不满足打印条件，将只打印满足打印条件的数据，请确认是否继续打印"), list.confirms);
		assertTrue(list.openedUrls.isEmpty());
		// Answering Yes prints only bill 1.
		list.answer(MessageBoxResult.Yes);
		String text = text(list.openedUrls.get(0));
		assertTrue(text, text.contains("(B-001)") && !text.contains("B-002"));

		list.select(2L);
		list.invokeOperation("printpreview");
		// When no selected bill meets the condition, there is no confirm, only a tip, and the URL
		// count stays at 1.
		assertEquals(List.of("tip: 所选数据不符合Audited打印条件，不允许打印。"), list.notices);
		assertEquals(1, list.openedUrls.size());
	}

	/** 列表插件：打印操作前在操作选项里放扩展参数 */
	public static class ExtParamPlugin extends AbstractListPlugin {
		/**
		 * Static so a test can set it before the view runs the operation; preview restores null in
		 * finally.
		 */
		static String extParam;

		@Override
		public void beforeDoOperation(BeforeDoOperationEventArgs args) {
			if (extParam != null) {
				((DefaultDynamicFormOperate) args.getSource()).getOption().setVariableValue("extParam", extParam);
			}
		}
	}

	private static PdfReader preview(String extParam) throws Exception {
		ExtParamPlugin.extParam = extParam;
		try {
			ListView list = listView(1L);
			list.invokeOperation("printpreview");
			return pdf(list.openedUrls.get(0));
		} finally {
			ExtParamPlugin.extParam = null;
		}
	}

	@Test
	public void extParamPrintsWithoutPagingAndWithoutMargins() throws Exception {
		for (int i = 4; i <= 30; i++) {
			// Adds entries 4 to 30 with ids 50 to 310, clear of the seeded ids, giving bill 1
			// thirty lines.
			sql("insert into t_bill_entry values (?, 1, ?, ?)", 10 + i * 10, "Item " + i, i);
		}
		PdfReader paged = preview(null);
		// Paged, the thirty lines fill 3 pages; turnoffpaging puts them on one taller page of the
		// same width.
		assertEquals(3, paged.getNumberOfPages());
		PdfReader unpaged = preview("{\"turnoffpaging\":true}");
		assertEquals(1, unpaged.getNumberOfPages());
		// 一页到签名为止：30 行分录从 60 毫米起，签名在其下，共 250 毫米，加上下页边距 20 毫米
		assertEquals(270 * 72 / 25.4, unpaged.getPageSize(1).getHeight(), 1);
		assertEquals(paged.getPageSize(1).getWidth(), unpaged.getPageSize(1).getWidth(), 1);
		assertTrue(KDPrinterTest.pdfText(unpaged).contains("(Item 30)"));
		PdfReader bare = preview("{\"removemargin\":true,\"turnoffpaging\":true}");
		// removemargin drops the 20 mm of margins, leaving 250 mm, about 708.7 points.
		assertEquals(250 * 72 / 25.4, bare.getPageSize(1).getHeight(), 1);
	}

	/** 模板的打印插件：记下导出的文件与页数 */
	public static class ExportPlugin extends AbstractPrintPlugin {
		static String exported;

		@Override
		public void endOutput(EndExportEvent evt) {
			// Records the first attached file's name and the page total, for example Bill.pdf 1.
			exported = evt.getPrtAttach().getAttachDetail().get(0).getFileName() + " " + evt.getPageTotal();
		}
	}

	/** 打印扩展：测试打开时，改模板的标题、给模板加打印插件、取消内置日志、记下日志参数 */
	public static class TitleFacade implements IPrintServiceFacade {
		static boolean active;
		static PrintLogParam logParam;

		/**
		 * Only the first page's controls are scanned, and the title text and plugin list change
		 * only while active is set.
		 */
		public void beforeDoPrint(Map<String, Object> params) {
			PrintMetadata metadata = (PrintMetadata) params.get("metadata");
			for (Control control : metadata.getPages().get(0)) {
				if (active && "title".equals(control.getId())) {
					((Text) control).setBindField("Changed Title");
					metadata.getPlugins().add(ExportPlugin.class.getName());
				}
			}
		}

		/**
		 * Returning true suppresses the built-in application log, which is why the facade test
		 * sees no log rows.
		 */
		public boolean cancelOpLog() {
			return active;
		}

		/**
		 * Stores the log parameter on every call; the test reads it after the print has finished.
		 */
		public void beforeDoOperationLog(PrintLogParam logParam) {
			TitleFacade.logParam = logParam;
		}
	}

	/** 表单插件：视图建它时登记打印扩展 */
	public static class FacadePlugin extends AbstractFormPlugin {
		static {
			// Runs once, when FacadePlugin is first initialized, that is, when a test first builds
			// one.
			PrtFacadeFactory.register(FacadeClassType.PRINT_SERVICE, TitleFacade.class.getName());
		}
	}

	@Test
	public void aFacadeChangesTheTemplateItsPluginsAndThePrintLog() throws Exception {
		TitleFacade.active = true;
		// active is cleared in finally, so the facade's template and log changes apply only inside
		// this block.
		try {
			BillView bill = billView(1L, new FacadePlugin());
			bill.invokeOperation("print");
			String text = text(bill.openedUrls.get(0));
			assertTrue(text, text.contains("(Changed Title)") && !text.contains("Sales Bill"));
			// The exported file name Bill.pdf shows up both in the opened URL and, with the page
			// total 1, in ExportPlugin.exported.
			assertTrue(bill.openedUrls.get(0).endsWith("&name=Bill.pdf"));
			assertEquals("Bill.pdf 1", ExportPlugin.exported);
		} finally {
			TitleFacade.active = false;
		}
		assertTrue(logs().isEmpty());
		PrintLogParam log = TitleFacade.logParam;
		// The log parameter carries app papp, unlike the pa1 the application log rows show, plus
		// the map from primary key to bill number.
		assertEquals("papp|bill|打印|{1=B-001}", log.getAppId() + "|" + log.getEntityId() + "|" + log.getOpName() + "|" + log.getPkBillNoMap());
	}
}
