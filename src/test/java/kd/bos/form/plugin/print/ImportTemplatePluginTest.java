/*
 * Exercises the print-template import dialog (ImportTemplatePlugin) and the template list's export
 * and import buttons (ManagePrintInfoListEdit) end to end against seeded tables. Before each test,
 * seed deploys template tpl1 under unit mu1 and app ma1. Tests then build zip packages in one of
 * two ways: by exporting from the list, or by writing .dym entries with upload, which stores the
 * bytes in the temp file cache and returns a URL. importView feeds those URLs to the attachment
 * panel's upload listeners in order and clicks confirm. The tests then read the result map in
 * returnedData, the view's notices, the deployed metadata and the app log.
 */
package kd.bos.form.plugin.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.deploy.DeployMetadata;
import kd.bos.metadata.form.DesignFormMeta;
import kd.bos.metadata.form.PrintMetadata;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.service.metadata.MetadataLogService;

public class ImportTemplatePluginTest {

	/**
	 * Runs once before any test in the class, so every export of the class lands in one fresh temp
	 * directory instead of the real home folder.
	 */
	@BeforeClass
	public static void home() throws Exception {
		// 导出目录在 user.home 下（ManagePrintInfoListEdit 加载时读取）
		System.setProperty("user.home", Files.createTempDirectory("kdhome").toString());
	}

	/**
	 * Runs before every test. merge ... key(fid) upserts by fid, so repeating the seed never fails
	 * on duplicate keys. The ISV row has no such key and is deleted and reinserted instead. Row
	 * 9001 links list entry, template tpl1 and form bd_order.
	 */
	@Before
	public void seed() {
		for (String sql : new String[] { "delete from t_bos_isv", "insert into t_bos_isv values ('myisv','My ISV')",
				"merge into t_bos_devportal_bizcloud key(fid) values ('mc1','Cloud')",
				"merge into t_bos_devportal_bizapp key(fid) values ('ma1','mapp','App','mc1','2.0')",
				"merge into t_bos_devportal_bizunit key(fid) values ('mu1','ma1')",
				"merge into t_bos_entityobject key(fid) values ('eo_mpt','bas_manageprinttpl','ma1')",
				"merge into t_bas_printtplinfo key(fid) values (9001,'tpl1','bd_order','1',false,'A')" }) {
			DB.execute(DBRoute.basedata, sql, new Object[0]);
		}
		// Gives tpl1 a design record for the export to package; the round-trip test later deletes
		// that record to prove the import restores it.
		MetadataDao.deployMetadata(dym("tpl1", "tpl_order", "myisv"), "mu1", "ma1");
	}

	static String dym(String id, String number, String isv) {
		return dym(id, number, isv, null);
	}

	/** a template's deploy package (.dym), its content the api PrintMetadata JSON given */
	public static String dym(String id, String number, String isv, String content) {
		// The ISV is set both on the design meta and on its PrintMetadata. An empty isv is how the
		// failure tests make the import reject a package.
		DesignFormMeta meta = new DesignFormMeta();
		meta.setId(id);
		meta.setNumber(number);
		meta.setName("Order");
		meta.setModelType("PrintModel");
		meta.setIsv(isv);
		meta.setDevType("0");
		PrintMetadata print = new PrintMetadata();
		print.setIsv(isv);
		print.setContent(content);
		meta.setData(print);
		DeployMetadata deploy = new DeployMetadata();
		deploy.setId(id);
		deploy.getDesignMetas().add(meta);
		// The text produced by the DeployMetadata binder serves both as a .dym zip entry and as
		// direct input to MetadataDao.deployMetadata in seed.
		return new DcxmlSerializer(DeployMetadata.getDCBinder()).serializeToString(deploy, null);
	}

	/**
	 * Uses app mapp, unit mu1 and app ma1, the same ids seed creates, so imported templates land
	 * in the seeded app.
	 */
	private static FormView importView(String... zipUrls) {
		FormShowParameter p = new FormShowParameter();
		p.setAppId("mapp");
		p.setCustomParam("bizunitid", "mu1");
		p.setCustomParam("bizappid", "ma1");
		return importView(p, zipUrls);
	}

	/** the import dialog opened with the parameter given: uploads the zips, then confirm */
	private static FormView importView(FormShowParameter p, String... zipUrls) {
		// The panel is added before open and its uploadListeners are read only after open, so
		// listeners registered while opening receive the events. Each URL is sent as both name and
		// url, one event per listener, before confirm runs the import.
		FormView view = new FormView(p, new ImportTemplatePlugin());
		AttachmentPanel panel = new AttachmentPanel("attachmentpanelap");
		view.addControl(panel);
		view.open();
		for (String url : zipUrls) {
			panel.uploadListeners.forEach(l -> l.upload(new UploadEvent(panel, new Object[] { Map.of("name", url, "url", url) })));
		}
		view.click("confirm");
		return view;
	}

	/**
	 * Arguments come in pairs of entry name and UTF-8 content. For example, upload("a.dym", x)
	 * makes a one-entry zip, while upload() makes an empty zip. The result is saved in the temp
	 * file cache as t.zip with a lifetime argument of 60, and its URL is returned.
	 */
	private static String upload(String... namesAndContents) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The try block closes the ZipOutputStream before out.toByteArray() is called, which
		// writes the zip's central directory; reading the bytes inside the block would give an
		// incomplete archive.
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (int i = 0; i < namesAndContents.length; i += 2) {
				zip.putNextEntry(new ZipEntry(namesAndContents[i]));
				zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl("t.zip", new ByteArrayInputStream(out.toByteArray()), 60);
	}

	/**
	 * Round trip: export row 9001 from app node ma1, delete tpl1's design record, import the
	 * exported URL, then check the number, the ISV, that the dialog closed and that a PageImport
	 * log entry exists for tpl1.
	 */
	@Test
	public void exportedZipImportsTheTemplatesAgain() {
		FormShowParameter p = new FormShowParameter();
		p.setAppId("mapp");
		ListView list = new ListView("bas_manageprinttpl", p, new ManagePrintInfoListEdit());
		list.open();
		// Export needs an app node and a selected row; see
		// exportNeedsAnAppNodeAndSelectedTemplates.
		list.clickNode("app_ma1");
		list.select(9001L);
		list.itemClick("tblexport");
		assertEquals("success: 导出成功", list.notices.get(list.notices.size() - 1));
		assertEquals(1, list.openedUrls.size());
		assertFalse(new File(System.getProperty("user.home"), "KINGDEEDOWNLOAD/mapp").exists()); // the export's temp folder is gone

		// Once the record is deleted, getNumberById returns null, so any later success can only
		// come from the import.
		DB.execute(DBRoute.meta, "delete from t_meta_formdesign where fid=?", new Object[] { "tpl1" });
		assertNull(MetadataDao.getNumberById("tpl1"));
		FormView view = importView(list.openedUrls.get(0));
		// The result map carries SUCCESS or ERROR text plus bizpagenumber, the imported template's
		// number.
		Map<?, ?> message = (Map<?, ?>) view.returnedData;
		assertEquals("导入成功！", message.get("SUCCESS"));
		assertEquals("tpl_order", message.get("bizpagenumber"));
		assertEquals("myisv", ((PrintMetadata) MetadataDao.readMeta("tpl1", MetaCategory.Form)).getIsv());
		assertTrue(view.closed);
		assertTrue(ServiceFactory.getService(MetadataLogService.class).getLogs().stream()
				.anyMatch(log -> "tpl1".equals(log[0]) && "PageImport".equals(log[2])));
	}

	@Test
	public void tblimportOpensTheImportDialogInTheListsApp() throws Exception {
		// Clearing the log makes queryOne below see only this import's entry.
		DB.execute(DBRoute.log, "delete from t_bos_applog", new Object[0]);
		FormShowParameter p = new FormShowParameter();
		p.setAppId("mapp");
		ListView list = new ListView("bas_manageprinttpl", p, new ManagePrintInfoListEdit());
		list.open();
		list.clickNode("app_ma1");
		list.itemClick("tblimport");
		// The dialog is opened with the parameter the list produced rather than importView's
		// default one, which checks that the list passes what the import needs.
		FormShowParameter dialog = list.shownForms.get(0);
		assertEquals("bos_importprinttpl", dialog.getFormId());

		FormView view = importView(dialog, upload("tpl4.dym", dym("tpl4", "tpl_listed", "myisv")));
		assertEquals("导入成功！", ((Map<?, ?>) view.returnedData).get("SUCCESS"));
		assertEquals("tpl_listed", MetadataDao.getNumberById("tpl4"));
		assertTrue(view.closed);
		assertEquals("导入成功", QueryServiceHelper.queryOne("bos_applog", "opdescription", null).getString("opdescription"));
	}

	@Test
	public void exportNeedsAnAppNodeAndSelectedTemplates() {
		ListView list = new ListView("bas_manageprinttpl", new FormShowParameter(), new ManagePrintInfoListEdit());
		list.open();
		list.clickNode("cloud_mc1");
		list.itemClick("tblexport");
		list.clickNode("app_ma1");
		list.itemClick("tblexport");
		assertEquals("[message: 请先选择应用节点, tip: 请选择需要导出的模板。]", list.notices.toString());
		assertTrue(list.openedUrls.isEmpty());
	}

	@Test
	public void importRefusesWhatIsNotATemplatePackage() throws Exception {
		assertEquals("[tip: 请先上传需要安装的部署包！]", importView().notices.toString());
		assertEquals("[tip: 请勿安装应用！]", importView(upload("kdpkgs.xml", "<pkgs/>")).notices.toString());
		assertEquals("[error: 导入信息获取失败！]", importView(upload()).notices.toString());

		Map<?, ?> message = (Map<?, ?>) importView(upload("tpl2.dym", dym("tpl2", "tpl_noisv", ""))).returnedData;
		assertTrue(message.get("ERROR").toString().contains("当前导入页面\"tpl_noisv\"的开发商标识为空"));
		assertNull(message.get("SUCCESS"));
	}

	@Test
	public void aFailedLaterEntryRollsThePackageBackAndIsNoSuccess() throws Exception {
		// The log is emptied first so that the null check at the end proves the valid first entry
		// wrote no log row either.
		DB.execute(DBRoute.log, "delete from t_bos_applog", new Object[0]);
		// Two entries in one package: tpl1 is valid and tpl2 has an empty ISV, so the second entry
		// fails after the first.
		Map<?, ?> message = (Map<?, ?>) importView(upload("tpl1.dym", dym("tpl1", "tpl_order", "myisv"), "tpl2.dym",
				dym("tpl2", "tpl_noisv", ""))).returnedData;
		assertTrue(message.get("ERROR").toString().startsWith("表单tpl2\"导入失败"));
		assertNull(message.get("SUCCESS"));
		assertNull(QueryServiceHelper.queryOne("bos_applog", "opdescription", null));
	}

	@Test
	public void eachUploadedPackageHasItsOwnResult() throws Exception {
		// Two separate uploads: tpl5's package still deploys and writes one log row. tpl6's
		// failure sets ERROR and suppresses SUCCESS for the whole dialog.
		DB.execute(DBRoute.log, "delete from t_bos_applog", new Object[0]);
		Map<?, ?> message = (Map<?, ?>) importView(upload("tpl5.dym", dym("tpl5", "tpl_five", "myisv")),
				upload("tpl6.dym", dym("tpl6", "tpl_noisv", ""))).returnedData;
		assertTrue(message.get("ERROR").toString(), message.get("ERROR").toString().startsWith("表单tpl6\"导入失败"));
		assertNull(message.get("SUCCESS"));
		assertEquals("tpl_five", MetadataDao.getNumberById("tpl5"));
		assertEquals(1, QueryServiceHelper.query("bos_applog", "opdescription", null).size());
	}

	@Test
	public void importUploadsTheTemplateImages() throws Exception {
		// An entry under resource/ beside the .dym is expected to reach the image file service
		// with the resource prefix dropped, so resource/img/logo.png is read back from
		// /img/logo.png.
		FormView view = importView(upload("tpl3.dym", dym("tpl3", "tpl_img", "myisv"), "resource/img/logo.png", "PNG"));
		assertEquals("导入成功！", ((Map<?, ?>) view.returnedData).get("SUCCESS"));
		try (InputStream in = FileServiceFactory.getImageFileService().getInputStream("/img/logo.png")) {
			assertEquals("PNG", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
