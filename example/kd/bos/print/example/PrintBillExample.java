/*
 * Builds a small bill form end to end in the embedded database and metadata store, then prints two
 * of its bills from a list view and saves the PDF. main runs in a fixed order. First it creates
 * the tables and rows, then uploads the logo image to the image file service. Next it deploys
 * entity, form and template metadata together and inserts the row that registers the template for
 * the form. Only then does it open the list and invoke print. The design and deploy helpers wrap
 * metadata in design entries and push them through one serialized deployment, and sql sends every
 * statement to the basedata route.
 */
package kd.bos.print.example;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import com.lowagie.text.pdf.PdfReader;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.FormShowParameter;
import kd.bos.form.operate.printop.PrintV2;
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
import kd.bos.metadata.form.FormPlugin;
import kd.bos.metadata.form.PrintMetadata;
import kd.bos.mvc.list.ListView;
import kd.bos.print.business.testplugin.CustomSetCardPageNumber;
import kd.bos.print.business.testplugin.PrintExtParamTestPlugin;

/**
 * 打印单据的例子，只做宿主的那部分：内嵌数据库里的表单 demo_bill（两张单据带分录、单据上的图片）、它的默认模板
 * （文本、金额、带合计的数据表格、图片、条码，挂样例打印插件）、挂样例列表插件的列表视图；
 * 在列表上对两张单据运行打印，把打开的地址指向的 PDF 存到当前目录，输出它的路径与页数。
 */
public class PrintBillExample {
	/**
	 * Serves as entity id, form id, design-meta id, the bind parameter of the template
	 * registration row and the PDF file name. TEMPLATE repeats the same value as its name and as
	 * every datasource, so a change here must be made there too.
	 */
	private static final String FORM = "demo_bill";
	/**
	 * Inside this text block each doubled backslash before a quote leaves an escaped quote in the
	 * JSON, which the JSON parser turns back into a plain quote inside the total row's compute
	 * expression. The id demo_tpl must match the design-meta id and fprinttplid used below, and
	 * plugins are listed by class name.
	 */
	private static final String TEMPLATE = """
			{"id": "demo_tpl", "name": "demo_bill",
			 "r1PrintInfo": {"paperName": "A4", "orientation": "portrait"},
			 "plugins": ["kd.bos.print.business.testplugin.ChangeBatchPrintTestPlugin",
			 	"kd.bos.print.business.testplugin.StrikeTestPlugin"],
			 "pages": [[
			 	{"type": "Text", "id": "title", "x": 0, "y": 0, "width": 1000, "height": 100, "bindField": "Sales Order",
			 		"fontSize": 16, "bold": true},
			 	{"type": "Text", "id": "billno", "x": 0, "y": 120, "width": 800, "height": 60, "datasource": "demo_bill",
			 		"bindField": "billno"},
			 	{"type": "Currency", "id": "amount", "x": 900, "y": 120, "width": 600, "height": 60, "datasource": "demo_bill",
			 		"bindField": "amount", "showCurrency": true, "currencyCode": "USD"},
			 	{"type": "Picture", "id": "logo", "x": 1600, "y": 0, "width": 300, "height": 180, "datasource": "demo_bill",
			 		"bindField": "logo", "scaleType": 3},
			 	{"type": "DataGrid", "id": "lines", "x": 0, "y": 220, "width": 1100, "height": 150, "datasource": "demo_bill",
			 		"bindField": "entry", "border": true, "columns": [200, 600, 300],
			 		"rows": [{"type": "header", "height": 50, "cells": [{"text": "Seq"}, {"text": "Item"}, {"text": "Qty"}]},
			 			{"type": "body", "height": 50, "cells": [{"field": "seq"}, {"field": "item"}, {"field": "qty"}]},
			 			{"type": "total", "height": 50, "cells": [{"text": "Total"}, {},
			 				{"compute": "sum(\\"area\\", \\"level0\\", getFieldValue(\\"qty\\"))"}]}]},
			 	{"type": "Barcode", "id": "code", "x": 0, "y": 400, "width": 600, "height": 150, "datasource": "demo_bill",
			 		"bindField": "billno"}
			 ]]}""";

	public static void main(String[] args) throws Exception {
		// The entry table links back to the head table through fid. Bill 1 (SO-001) gets two entry
		// rows with qty 2 and 3, and bill 2 gets one row with qty 4. flogo holds the file-service
		// path that the upload below writes to.
		sql("create table t_demo_bill(fid bigint primary key, fbillno varchar(20), famount decimal(18,2), flogo varchar(50))");
		sql("create table t_demo_bill_entry(fentryid bigint primary key, fid bigint, fseq int, fitem varchar(20), fqty int)");
		sql("insert into t_demo_bill values (1, 'SO-001', 1234.5, 'demo/logo.png'), (2, 'SO-002', 99, 'demo/logo.png')");
		sql("insert into t_demo_bill_entry values (11, 1, 1, 'Pen', 2), (12, 1, 2, 'Ink', 3), (21, 2, 1, 'Pad', 4)");
		// A 60x36 RGB image with an orange oval is encoded as PNG in memory. It is uploaded under
		// the same path stored in flogo, so the template's logo picture bound to that field has a
		// file to show.
		BufferedImage logo = new BufferedImage(60, 36, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = logo.createGraphics();
		g.setColor(Color.ORANGE);
		g.fillOval(0, 0, 60, 36);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(logo, "png", png);
		FileServiceFactory.getImageFileService().upload(new FileItem("logo.png", "demo/logo.png",
				new ByteArrayInputStream(png.toByteArray())));

		// billno becomes the bill number field, and the one entry entity is keyed entry, which is
		// the key the template's DataGrid binds to.
		EntityMetadata entity = new EntityMetadata();
		BillEntity root = new BillEntity();
		root.setBillNo("billno");
		EntryEntity entry = new EntryEntity();
		entry.setKey("entry");
		root.getItems().add(entry);
		entity.setRootEntity(root);
		FormMetadata form = new FormMetadata();
		form.setEntityId(FORM);
		// invokeOperation("print") below finds this operation by its key and runs PrintV2 for it.
		FormOperation print = new FormOperation();
		print.setKey("print");
		print.setClassName(PrintV2.class.getName());
		form.getOperations().add(print);
		// Both test plugins are attached as list plugins, so they take part when the operation
		// runs from the list view.
		for (Class<?> plugin : new Class<?>[] { CustomSetCardPageNumber.class, PrintExtParamTestPlugin.class }) {
			FormPlugin listPlugin = new FormPlugin();
			listPlugin.setClassName(plugin.getName());
			form.getListPlugins().add(listPlugin);
		}
		PrintMetadata template = new PrintMetadata();
		template.setContent(TEMPLATE);
		// The template is wrapped like any form design meta, but with model type PrintModel and
		// with demo_tpl as id, number and name.
		DesignFormMeta templateMeta = design(new DesignFormMeta(), "demo_tpl", template);
		templateMeta.setModelType("PrintModel");
		// All three design metas go into one deployment in a single call.
		deploy(design(new DesignEntityMeta(), FORM, entity), design(new DesignFormMeta(), FORM, form), templateMeta);
		// This row links demo_tpl to the form, with fenable '1' and fisdefault true; FORM is bound
		// as the only parameter.
		sql("insert into t_bas_printtplinfo(fid,fprinttplid,fbillformid,fenable,fisdefault) values (1, 'demo_tpl', ?, '1', true)", FORM);

		// Selecting keys 1 and 2 picks both inserted bills, so the print run covers SO-001 and
		// SO-002.
		ListView list = new ListView(FORM, new FormShowParameter());
		list.select(1L, 2L);
		list.invokeOperation("print");
		// The file lands in the working directory as demo_bill.pdf, resolved to an absolute path
		// for the output line.
		Path pdf = Paths.get(FORM + ".pdf").toAbsolutePath();
		// The first URL the operation opened is used as the key into the temp file cache. get(0)
		// throws IndexOutOfBoundsException if the operation opened nothing.
		try (InputStream in = CacheFactory.getCommonCacheFactory().getTempFileCache().getInputStream(list.openedUrls.get(0))) {
			Files.write(pdf, in.readAllBytes());
		}
		// PdfReader reopens the saved file, and the line prints its path followed by the page
		// count.
		System.out.println(pdf + ": " + new PdfReader(pdf.toString()).getNumberOfPages() + " pages");
	}

	/**
	 * Sets id, number and name all to the same id, attaches the metadata and returns the same
	 * object, so the call can be nested inside deploy's argument list.
	 */
	private static <T extends DesignMeta> T design(T meta, String id, AbstractMetadata data) {
		meta.setId(id);
		meta.setNumber(id);
		meta.setName(id);
		meta.setData(data);
		return meta;
	}

	/**
	 * The design metas are added in argument order and serialized to one string with
	 * DcxmlSerializer using DeployMetadata's binder. That string and the two fixed strings are
	 * then passed as they stand to MetadataDao.deployMetadata.
	 */
	private static void deploy(DesignMeta... metas) {
		DeployMetadata deploy = new DeployMetadata();
		for (DesignMeta meta : metas) {
			deploy.getDesignMetas().add(meta);
		}
		MetadataDao.deployMetadata(new DcxmlSerializer(DeployMetadata.getDCBinder()).serializeToString(deploy, null), "du1", "da1");
	}

	/**
	 * Runs on DBRoute.basedata, with params bound in order to the placeholders; with no params the
	 * statement runs as written.
	 */
	private static void sql(String sql, Object... params) {
		DB.execute(DBRoute.basedata, sql, params);
	}
}
