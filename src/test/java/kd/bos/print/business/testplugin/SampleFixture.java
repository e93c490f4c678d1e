/*
 * Builds, in the basedata database, the host the sample print plugins run against: the tables and
 * rows of form glddy_bill, its entity and form metadata, and an enabled default template. seed
 * must run first. After it, deployForm can be called again to attach list or form plugins,
 * deployTemplate replaces the default template, and print runs a ListView operation and reads the
 * PDF back from the temp file cache.
 */
package kd.bos.print.business.testplugin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.lowagie.text.pdf.PdfReader;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.form.FormShowParameter;
import kd.bos.form.operate.printop.PrintPreview;
import kd.bos.form.operate.printop.PrintV2;
import kd.bos.form.plugin.print.ImportTemplatePluginTest;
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
import kd.bos.metadata.form.FormPlugin;
import kd.bos.mvc.list.ListView;
import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.core.ctrl.print.KDPrinterTest;

/**
 * 样例插件的宿主部分：表单 glddy_bill（单据两张，B-1 有三行分录）、它的默认模板（sample.json，可加打印插件）、
 * 表单元数据里挂的列表插件与表单插件；列表视图打印出的 PDF
 */
public class SampleFixture {
	public static final String FORM = "glddy_bill";

	/**
	 * The bill, entry and template tables are emptied before inserting. Repeated seeding therefore
	 * always leaves bill 1 with entries 11 to 13 and bill 2 with entry 21.
	 */
	public static void seed() throws Exception {
		KDPrinterTest.registerPrinters();
		sql("create table if not exists t_glddy_bill(fid bigint primary key, fbillno varchar(20))");
		sql("create table if not exists t_glddy_bill_entry(fentryid bigint primary key, fid bigint, fseq int, fitem varchar(20),"
				+ " fqty decimal(18,2))");
		sql("delete from t_glddy_bill");
		sql("delete from t_glddy_bill_entry");
		sql("delete from t_bas_printtplinfo");
		sql("insert into t_glddy_bill values (1, 'B-1'), (2, 'B-2')");
		sql("insert into t_glddy_bill_entry values (11, 1, 1, 'Pen', 2), (12, 1, 2, 'Ink', 3), (13, 1, 3, 'Pad', 4),"
				+ " (21, 2, 1, 'Cap', 5)");
		// Merging on fid lets seed run again without duplicate-key errors.
		sql("merge into t_bos_entityobject key(fid) values (?, ?, 'sa1')", FORM, FORM);
		sql("merge into t_bos_devportal_bizapp key(fid) values ('sa1', 'sapp', 'Sample App', null, '1.0')");
		EntityMetadata entity = new EntityMetadata();
		BillEntity root = new BillEntity();
		root.setBillNo("billno");
		EntryEntity entry = new EntryEntity();
		entry.setKey("entry");
		root.getItems().add(entry);
		entity.setRootEntity(root);
		deploy(new DesignEntityMeta(), entity);
		// Deploys the form with no plugins, which drops any plugin an earlier test attached.
		deployForm();
		deployTemplate("tpl_sample", template());
	}

	/** 表单：打印操作，列表插件 listPlugins，表单插件 formPlugins */
	public static void deployForm(Class<?>... plugins) {
		FormMetadata form = new FormMetadata();
		form.setEntityId(FORM);
		for (String[] op : new String[][] { { "print", PrintV2.class.getName() }, { "printpreview", PrintPreview.class.getName() } }) {
			FormOperation operation = new FormOperation();
			operation.setKey(op[0]);
			operation.setClassName(op[1]);
			form.getOperations().add(operation);
		}
		// Classes assignable to AbstractListPlugin go to the list plugins and all others to the
		// form plugins; with no arguments the form gets neither.
		for (Class<?> plugin : plugins) {
			FormPlugin formPlugin = new FormPlugin();
			formPlugin.setClassName(plugin.getName());
			(kd.bos.list.plugin.AbstractListPlugin.class.isAssignableFrom(plugin) ? form.getListPlugins() : form.getPlugins())
					.add(formPlugin);
		}
		deploy(new DesignFormMeta(), form);
		// Drops the form's cached runtime metadata, so views built afterwards read the form that
		// was just deployed.
		MetadataDao.clearSubRuntimeMeta(List.of(FORM));
	}

	/**
	 * Entity and form metadata are both deployed under FORM as id and number.
	 */
	private static void deploy(DesignMeta meta, kd.bos.metadata.AbstractMetadata data) {
		meta.setId(FORM);
		meta.setNumber(FORM);
		meta.setData(data);
		DeployMetadata deploy = new DeployMetadata();
		deploy.getDesignMetas().add(meta);
		MetadataDao.deployMetadata(new DcxmlSerializer(DeployMetadata.getDCBinder()).serializeToString(deploy, null), "su1", "sa1");
	}

	public static PrintMetadata template() throws Exception {
		try (InputStream in = SampleFixture.class.getResourceAsStream("sample.json")) {
			return PrintMetadata.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** 部署模板并设为表单启用的默认模板 */
	public static void deployTemplate(String id, PrintMetadata template) {
		// The template table is emptied before the new row is inserted, so each deployed template
		// becomes the only enabled default.
		MetadataDao.deployMetadata(ImportTemplatePluginTest.dym(id, id, "isv", JSON.toJSONString(template)), "su1", "sa1");
		sql("delete from t_bas_printtplinfo");
		sql("insert into t_bas_printtplinfo(fid,fprinttplid,fbillformid,fenable,fisdefault) values (?, ?, ?, '1', true)",
				DB.genGlobalLongId(), id, FORM);
	}

	/** 列表选中单据后运行操作，返回打开的 PDF */
	public static PdfReader print(String operation, Object... pks) throws Exception {
		ListView list = new ListView(FORM, new FormShowParameter());
		list.select(pks);
		list.invokeOperation(operation);
		// Uses the first URL the list opened as the key into the temp file cache and loads the
		// whole PDF into memory.
		try (InputStream in = CacheFactory.getCommonCacheFactory().getTempFileCache().getInputStream(list.openedUrls.get(0))) {
			return new PdfReader(in.readAllBytes());
		}
	}

	static void sql(String sql, Object... params) {
		DB.execute(DBRoute.basedata, sql, params);
	}
}
