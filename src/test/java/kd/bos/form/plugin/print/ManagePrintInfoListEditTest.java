/*
 * Tests the print-template management list (ManagePrintInfoListEdit) on a ListView whose data is
 * seeded in tables. It covers tree browsing, designer links, the new and copy dialogs, delete, set
 * default, enable and disable, and refusals for missing permission or developer. seed clears
 * eleven tables and builds two clouds with one app each, an empty cloud c3, an app cts with no
 * cloud, four templates and a type B row t5, then opens a fresh view. Tests act on that view and
 * read its rows, notices, shown forms, confirms and bos_applog entries.
 */
package kd.bos.form.plugin.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.tree.TreeNode;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowType;
import kd.bos.metadata.deploy.DeployMetadata;
import kd.bos.metadata.form.PrintMetadata;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/** 打印模板管理列表：插件挂在替身宿主的列表视图上，数据在内嵌 H2 中预置 */
public class ManagePrintInfoListEditTest {
	/**
	 * Holds the real user.home so restoreHome can put it back after the class; other test classes
	 * in the run then see the original value.
	 */
	private static String userHome;
	private ListView view;

	@BeforeClass
	public static void tempHome() throws Exception {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", Files.createTempDirectory("mpil").toString());
	}

	@AfterClass
	public static void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	/**
	 * Every seed statement, including those on the metadata, permission and log tables, goes
	 * through the basedata route.
	 */
	private static void sql(String sql, Object... params) {
		DB.execute(DBRoute.basedata, sql, params);
	}

	/**
	 * Inserts one list row. When number is non-null, it also inserts the design record and the
	 * unit relation: sal_order templates go to app a1 and unit u1, and every other form goes to a2
	 * and u2. A null number leaves the row without metadata, as with row 4. The ISV is written
	 * both to fisv and into the serialized PrintMetadata in fdata.
	 */
	private static void template(long id, String tplId, String number, String isv, String form, String enable, boolean isDefault) {
		if (number != null) {
			PrintMetadata meta = new PrintMetadata();
			meta.setIsv(isv);
			sql("insert into t_meta_formdesign(fid,fnumber,fname,fmodeltype,fisv,fdata) values (?,?,?,'PrintModel',?,?)", tplId, number,
					number, isv, new DcxmlSerializer(DeployMetadata.getDCBinder()).serializeToString(meta, null));
			sql("insert into t_bos_devportal_unitrelform(fform,fbizapp,fbizunit) values (?,?,?)", tplId,
					"sal_order".equals(form) ? "a1" : "a2", "sal_order".equals(form) ? "u1" : "u2");
		}
		sql("insert into t_bas_printtplinfo(fid,fprinttplid,fbillformid,fenable,fisdefault,ftype) values (?,?,?,?,?,'A')", id, tplId,
				form, enable, isDefault);
	}

	@Before
	public void seed() {
		// Deleting every table first makes the inserts below start from empty tables, whatever
		// earlier tests left behind.
		for (String table : new String[] { "t_bas_printtplinfo", "t_meta_formdesign", "t_meta_formdesign_l", "t_bos_devportal_bizcloud",
				"t_bos_devportal_bizapp", "t_bos_devportal_bizunit", "t_bos_devportal_unitrelform", "t_bos_entityobject",
				"t_perm_userperm", "t_bos_isv", "t_bos_applog" }) {
			sql("delete from " + table);
		}
		// isva is the only registered ISV, so t3, owned by isvb, counts as another developer's
		// template in the delete test.
		sql("insert into t_bos_isv values ('isva', 'ISV A')");
		// Four permission items for user 1 on bas_manageprinttpl.
		// refusedWithoutPermissionOrDeveloper removes 47156aff000000ac and expects the new button
		// to be refused.
		for (String perm : new String[] { "47150e89000000ac", "47156aff000000ac", "4715a0df000000ac", "4715e1f1000000ac" }) {
			sql("insert into t_perm_userperm values (1, 'bas_manageprinttpl', ?)", perm);
		}
		// Cloud c3 has no app, and the browse test expects only c1 and c2 under the root.
		sql("insert into t_bos_devportal_bizcloud values ('c1','Cloud 1'), ('c2','Cloud 2'), ('c3','Empty cloud')");
		// App cts has no cloud; the list form bas_manageprinttpl's own entity object is placed in
		// it.
		sql("insert into t_bos_devportal_bizapp values ('a1','app1','App 1','c1','2.0'), ('a2','app2','App 2','c2','2.0'),"
				+ " ('cts','cts','CTS',null,'1.0')");
		sql("insert into t_bos_devportal_bizunit values ('u1','a1'), ('u2','a2')");
		sql("insert into t_bos_entityobject values ('sal_order','sal_order','a1'), ('pur_order','pur_order','a2'),"
				+ " ('bas_manageprinttpl','bas_manageprinttpl','cts')");
		template(1, "t1", "tpl_sal1", "isva", "sal_order", "1", true);
		template(2, "t2", "tpl_sal2", "isva", "sal_order", "1", false);
		template(3, "t3", "tpl_pur1", "isvb", "pur_order", "0", false);
		template(4, "t4", null, null, "pur_order", "1", false); // 元数据丢失
		// Row t5 has type B and no enable or default values. Since browse expects exactly rows 1
		// to 4, only type A rows are listed.
		sql("insert into t_bas_printtplinfo(fid,fprinttplid,fbillformid,ftype) values (5,'t5','sal_order','B')");
		// A new view per test keeps page cache, notices and shown forms separate.
		view = new ListView("bas_manageprinttpl", new FormShowParameter(), new ManagePrintInfoListEdit());
		view.open();
	}

	/**
	 * Primary keys of the listed rows in display order, for example [1, 2, 3, 4] after seed.
	 */
	private List<Object> ids() {
		return view.rows.stream().map(DynamicObject::getPkValue).collect(Collectors.toList());
	}

	/**
	 * Each log row becomes "opname:opdescription", for example "启用:编号tpl_pur1，启用成功".
	 */
	private static List<String> logs() {
		return QueryServiceHelper.query("bos_applog", "opname,opdescription", null).stream()
				.map(o -> o.getString("opname") + ":" + o.getString("opdescription")).collect(Collectors.toList());
	}

	@Test
	public void browseFiltersByCloudAppAndForm() {
		assertEquals(Boolean.FALSE, view.visible.get("btnnew"));
		TreeNode root = view.getTreeModel().getRoot();
		assertEquals(List.of("cloud_c1", "cloud_c2"), root.getChildren().stream().map(TreeNode::getId).collect(Collectors.toList()));
		assertEquals("app_a1", view.expandNode("cloud_c1").get(0).getId());
		assertEquals(List.of(1L, 2L, 3L, 4L), ids());
		// 元数据丢失的行：补一个编码为模板 id 的占位
		assertEquals("t4", view.rows.get(3).get("printtplid.number"));

		view.clickNode("cloud_c1");
		assertEquals(List.of(1L, 2L), ids());
		// The clicked node id is kept in the page cache under nodeId.
		assertEquals("cloud_c1", view.getPageCache().get("nodeId"));
		view.clickNode("app_a2");
		assertEquals(List.of(3L, 4L), ids());
		view.clickNode("sal_order");
		assertEquals(List.of(1L, 2L), ids());
		view.hyperLinkClick(99L); // 不是模板行：单据照常打开，带上当前表单节点
		assertEquals("sal_order", view.shownForms.get(0).getCustomParam("billformid"));
		view.clickNode("root");
		assertEquals(4, ids().size());
	}

	@Test
	public void hyperlinkOpensDesigner() {
		view.hyperLinkClick(1L);
		FormShowParameter designer = view.shownForms.get(0);
		assertEquals("ide_formdesigner", designer.getFormId());
		assertEquals("t1", designer.getCustomParam("id"));
		assertEquals("tpl_sal1", designer.getCustomParam("number"));
		assertEquals("a1", designer.getCustomParam("bizappid"));
		assertEquals(ShowType.NewWindow, designer.getOpenStyle().getShowType());

		view.hyperLinkClick(4L);
		assertEquals(1, view.shownForms.size());
		assertTrue(view.notices.get(0).startsWith("message: "));
	}

	@Test
	public void newOpensDialogThenDesigner() {
		view.clickNode("app_a1");
		view.itemClick("tblnew");
		FormShowParameter dialog = view.shownForms.get(0);
		assertEquals("bos_devp_newprinttpl", dialog.getFormId());
		assertEquals(ShowType.Modal, dialog.getOpenStyle().getShowType());
		assertEquals("app_a1", dialog.getCustomParam("currentNodeId"));

		// t6 is inserted before the dialog closes so that the refresh triggered by closing finds
		// it.
		template(6, "t6", "tpl_sal3", "isva", "sal_order", "1", false);
		Map<String, Object> ret = new HashMap<>();
		ret.put("success", "true");
		ret.put("formid", "t6");
		view.closeShownForm(ret);
		assertEquals(List.of(1L, 2L, 6L), ids());
		assertEquals("t6", view.shownForms.get(1).getCustomParam("id"));
	}

	@Test
	public void copyOpensDialogAndRefreshes() {
		view.itemClick("tblcopy");
		assertTrue(view.notices.get(0).startsWith("tip: "));

		view.select(1L);
		view.itemClick("tblcopy");
		FormShowParameter dialog = view.shownForms.get(0);
		assertEquals("bos_devp_copyprinttpl", dialog.getFormId());
		assertEquals("t1", dialog.getCustomParam("bizentity"));
		assertEquals("u1", dialog.getCustomParam("bizunitid"));
		assertEquals("a1", dialog.getCustomParam("bizappid"));
		assertEquals("tpl_sal1", dialog.getCustomParam("number"));

		template(7, "t7", "tpl_sal1_copy", "isva", "sal_order", "1", false);
		// Closing with an empty map still refreshes the list, so the copy inserted above appears.
		view.closeShownForm(new HashMap<>());
		assertTrue(ids().contains(7L));
	}

	@Test
	public void deleteRemovesOwnTemplatesAndReportsOthers() {
		view.select(1L, 3L, 4L);
		view.itemClick("tbldel");
		assertEquals(1, view.confirms.size());
		view.answer(MessageBoxResult.Yes);

		assertEquals(List.of(2L, 3L), ids());
		assertNull(QueryServiceHelper.queryOne("bos_formmeta", "id", new QFilter[] { new QFilter("id", "=", "t1") }));
		assertEquals("t3", QueryServiceHelper.queryOne("bos_formmeta", "id", new QFilter[] { new QFilter("id", "=", "t3") }).get("id"));
		assertEquals(List.of("error: 不属于当前开发商ISV A的模板无法删除。"), view.notices);
		assertTrue(view.operations.contains("refresh"));
		// The first log entry names tpl_sal1, the deleted template's number.
		assertTrue(logs().get(0).contains("tpl_sal1"));
	}

	@Test
	public void setDefaultClearsOtherDefaultsOfTheForm() {
		view.select(2L);
		view.itemClick(ManagePrintInfoListEdit.TBLSETDEFAULT);
		assertEquals(Boolean.TRUE, view.rows.get(1).get("isdefault"));
		assertEquals(Boolean.FALSE, view.rows.get(0).get("isdefault"));
		assertTrue(view.notices.get(0).startsWith("success: "));
		view.itemClick(ManagePrintInfoListEdit.TBLSETDEFAULT);
		assertTrue(view.notices.get(1).startsWith("tip: "));

		view.select(3L); // 禁用的模板
		view.itemClick(ManagePrintInfoListEdit.TBLSETDEFAULT);
		assertEquals("error: 当前模板为禁用状态，无法设置为默认模板", view.notices.get(2));
		assertEquals(Boolean.FALSE, view.rows.get(2).get("isdefault"));
	}

	@Test
	public void enableAndDisableWriteTheLog() {
		view.select(3L);
		view.invokeOperation("enable");
		assertEquals("1", view.rows.get(2).get("enable"));
		view.invokeOperation("disable");
		assertEquals("0", view.rows.get(2).get("enable"));
		assertEquals(List.of("启用:编号tpl_pur1，启用成功", "禁用:编号tpl_pur1，禁用成功"), logs());
	}

	@Test
	public void refusedWithoutPermissionOrDeveloper() {
		sql("delete from t_perm_userperm where fpermitemid='47156aff000000ac'");
		expectRefused(() -> view.itemClick("tblnew"), "没有新建权限");
		assertTrue(view.shownForms.isEmpty());

		sql("delete from t_bos_isv");
		view.select(1L);
		expectRefused(() -> view.itemClick("tbldel"), "未注册开发商");
		assertTrue(view.confirms.isEmpty());
		expectRefused(() -> view.hyperLinkClick(1L), "未注册开发商");
		expectRefused(() -> view.invokeOperation("enable"), "未注册开发商");
		assertEquals(4, ids().size());
		assertTrue(logs().isEmpty());
	}

	/**
	 * fail throws AssertionError, which this catch does not intercept, so an action that is not
	 * refused fails the test. A KDBizException passes only if its message contains text.
	 */
	private static void expectRefused(Runnable action, String text) {
		try {
			action.run();
			fail("refused expected: " + text);
		} catch (KDBizException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(text));
		}
	}
}
