/*
 * Runs R1PrintEngine over templates written as JSON strings, turns each output page into HTML
 * through R1PrintW2HTMLExporter, and checks the markup, the PDF that HtmlExportUtils renders from
 * it and the QR code image it embeds. The engine's listener collects page indexes as pages end,
 * and for each index the data helper is pointed at that page's bill before translating. Smaller
 * tests call the exporter directly on hand-built widgets: a type with no translator of its own,
 * heights of adjust-height text, merged grid cells, uppercase amounts by language, and a missing
 * configuration resource.
 */
package kd.bos.print.core.execute.exporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.exception.ExportException;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IR1PrintEngineListener;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.WidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.PrtDataHelper;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.field.CollectionField;
import kd.bos.print.core.data.field.DecimalField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.ImageField;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.execute.R1PrintEngine;
import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.model.designer.grid.MergeBlock;
import kd.bos.print.core.model.widget.PWFooter;
import kd.bos.print.core.model.widget.PWText;
import kd.bos.print.core.model.widget.grid.AbstractPWGridColumn;
import kd.bos.print.core.model.widget.grid.layoutgrid.PWLayoutGrid;
import kd.bos.print.core.model.widget.runner.util.RichTextUtil;
import kd.bos.print.core.plugin.PrintPluginProxy;
import kd.bos.print.core.utils.HTMLUtils;
import kd.bos.print.core.utils.HtmlExportUtils;

public class R1PrintW2HTMLExporterTest {
	/**
	 * A5 landscape with one design page: billno bold, red, centred and bordered; amount as
	 * uppercase words; a picture; a barcode of billno; and a loop area of one 60-high row per
	 * entry showing its item. Single quotes keep the string readable and are swapped for double
	 * quotes before parsing.
	 */
	static final String TEMPLATE = "{'r1PrintInfo':{'paperName':'A5','orientation':'landscape'},'pages':[["
			+ "{'type':'Text','id':'no','x':0,'y':0,'width':600,'height':60,'datasource':'bill','bindField':'billno',"
			+ "'bold':true,'foreColor':'#ff0000','horizontalAlign':'center','border':true},"
			+ "{'type':'Text','id':'amt','x':700,'y':0,'width':1100,'height':60,'datasource':'bill','bindField':'amount',"
			+ "'textFormat':'Amount','currencyFormat':{'uppercase':true}},"
			+ "{'type':'Picture','id':'logo','x':0,'y':100,'width':200,'height':100,'datasource':'bill','bindField':'logo'},"
			+ "{'type':'Barcode','id':'code','x':300,'y':100,'width':600,'height':150,'datasource':'bill','bindField':'billno'},"
			+ "{'type':'LoopArea','id':'lines','x':0,'y':300,'width':1200,'height':60,'datasource':'bill','bindField':'entry',"
			+ "'containerHeight':60,'children':[{'type':'Text','id':'item','x':0,'y':0,'width':600,'height':60,"
			+ "'datasource':'bill','bindField':'entry.item'}]}]]}";

	/**
	 * JUnit 4 makes a new instance for each test, so each test parses its own copy of the
	 * template.
	 */
	PrintMetadata metadata = PrintMetadata.fromJson(TEMPLATE.replace('\'', '"'));

	@After
	public void reset() {
		ExecuteContext.remove();
	}

	/** 模板按一张单据（rows 行分录）由引擎输出，各输出页转为 html */
	List<String> translatePages(int rows) throws Exception {
		File png = File.createTempFile("logo", ".png");
		png.deleteOnExit();
		// Image type 1 is TYPE_INT_RGB.
		ImageIO.write(new BufferedImage(20, 10, 1), "png", png);
		Map<String, Field> bill = new HashMap<>();
		bill.put("billno", new TextField("B-001"));
		bill.put("amount", new DecimalField(new BigDecimal("1234.50")));
		bill.put("logo", new ImageField(png.toURI().toString()));
		List<Map<String, Field>> entries = new ArrayList<>();
		for (int i = 1; i <= rows; i++) {
			entries.add(new HashMap<>(Map.of("item", new TextField("Item " + i))));
		}
		bill.put("entry", new CollectionField(entries));
		return translatePages(metadata, Arrays.asList(bill));
	}

	/** 模板按各单据由引擎输出，各输出页转为 html */
	static List<String> translatePages(PrintMetadata metadata, List<Map<String, Field>> bills) throws Exception {
		ExecuteContext.set(new ExecuteContext("t", "app", "form", "en_US", new PrintPluginProxy(new ArrayList<>())));
		List<PrtDataSource> sources = Arrays.asList(new MainDataSource("bill", "form", bills));
		List<Integer> done = new ArrayList<>();
		R1PrintEngine engine = new R1PrintEngine(new RuntimeModel(metadata, sources), new IR1PrintEngineListener() {
			public void beginOutput() {
			}

			public void beginPageOutput(String id, int idx) {
			}

			public void endPageOutput(String id, int idx) {
				// Records the index of each page as it ends; the loop below uses these to fetch
				// and translate.
				done.add(idx);
			}

			public void endOutput() {
			}
		});
		java.awt.Dimension size = metadata.getR1PrintInfo().getPrintableAreaSize();
		engine.execute(size.width, size.height);
		PrtDataHelper data = new PrtDataHelper(sources);
		R1PrintW2HTMLExporter exporter = new R1PrintW2HTMLExporter();
		List<String> pages = new ArrayList<>();
		for (int idx : done) {
			// 字段值按单据取：这里的单据各占一页，只有最后一张会续页
			data.setRow(Math.min(idx, bills.size() - 1));
			pages.add(exporter.translate(engine.getOutputWidgetPage(idx), new WidgetExecuteHelper(data)));
		}
		return pages;
	}

	@Test
	public void executedPageTranslatesToPositionedDivs() throws Exception {
		RichTextUtil.getPageHtmlStringBuilder(metadata.getR1PrintInfo(), true);
		List<String> pages = translatePages(3);
		assertEquals(1, pages.size());
		String html = pages.get(0);
		assertTrue(html, html.startsWith("<div style=\""));
		// x 700 lom gives 700 * 72 / 254 = 198.4251968503937 px.
		assertTrue(html, html.contains("position:absolute") && html.contains("left:198.4251968503937px"));
		assertTrue(html, html.contains("B-001</strong>") && html.contains("color:#ff0000") && html.contains("text-align:center")
				&& html.contains("font-weight:bold") && html.contains("border-left:1px solid #000000"));
		// 1234.50 is spelled out in English words, matching the en_US context.
		assertTrue(html, html.contains("ONE THOUSAND TWO HUNDRED AND THIRTY FOUR AND CENTS FIFTY ONLY"));
		// Three parts mean two embedded PNG images: the logo and the barcode.
		assertTrue(html, html.split("src=\"data:image/png;base64,").length == 3);
		assertTrue(html, html.contains("Item 1<") && html.contains("Item 2<") && html.contains("Item 3<"));
	}

	@Test
	public void pagesRenderToPdfOfTemplatePaper() throws Exception {
		StringBuilder html = RichTextUtil.getPageHtmlStringBuilder(metadata.getR1PrintInfo(), true);
		for (String page : translatePages(25)) {
			html.append(page);
		}
		File pdf = File.createTempFile("html", ".pdf");
		pdf.deleteOnExit();
		HtmlExportUtils.html2Pdf(html.append(HTMLUtils.getHtmlTail()).toString(), pdf);
		PdfReader reader = new PdfReader(pdf.getPath());
		// 25 rows overflow into a second output page, so the PDF has two pages of A5 landscape,
		// 595 by 420 points.
		assertEquals(2, reader.getNumberOfPages());
		Rectangle size = reader.getPageSize(2);
		assertEquals(595, size.getWidth(), 1);
		assertEquals(420, size.getHeight(), 1);
		String first = new PdfTextExtractor(reader).getTextFromPage(1);
		String second = new PdfTextExtractor(reader).getTextFromPage(2);
		assertTrue(first, first.contains("B-001") && first.contains("Item 1") && !first.contains("Item 25"));
		// The billno is not repeated on the continuation page, and the last item lands there.
		assertTrue(second, second.contains("Item 25") && !second.contains("B-001"));
	}

	/**
	 * Delivery template: a rich text note that adjusts its height, a customer text under it, an
	 * amount shown with the USD currency, and a QR barcode of billno with prefix DN:.
	 */
	static final String DELIVERY = "{'r1PrintInfo':{'paperName':'A5','orientation':'landscape'},'pages':[["
			+ "{'type':'Text','id':'head','x':0,'y':0,'width':600,'height':60,'datasource':'bill','bindField':'billno'},"
			+ "{'type':'Text','id':'note','x':0,'y':100,'width':1200,'height':300,'datasource':'bill','bindField':'note',"
			+ "'richtext':true,'adjustHeight':true},"
			+ "{'type':'Text','id':'customer','x':0,'y':450,'width':1200,'height':60,'datasource':'bill','bindField':'customer'},"
			+ "{'type':'Currency','id':'amount','x':0,'y':550,'width':800,'height':60,'datasource':'bill','bindField':'amount',"
			+ "'showCurrency':true,'currencyCode':'USD'},"
			+ "{'type':'Barcode','id':'code','x':1300,'y':600,'width':400,'height':400,'datasource':'bill','bindField':'billno',"
			+ "'prefix':'DN:','barcodeType':'QR_CODE'}]]}";

	static Map<String, Field> delivery(String billno, String note, String customer) {
		// Map.of gives an immutable map; the bill is a mutable HashMap copy of it.
		return new HashMap<>(Map.of("billno", new TextField(billno), "note", new TextField(note), "customer",
				new TextField(customer), "amount", new DecimalField(new BigDecimal("1234.50"))));
	}

	@Test
	public void barcodeAndCurrencyShowTheirValues() throws Exception {
		PrintMetadata template = PrintMetadata.fromJson(DELIVERY.replace('\'', '"'));
		RichTextUtil.getPageHtmlStringBuilder(template.getR1PrintInfo(), true);
		String html = translatePages(template, Arrays.asList(delivery("DN-3301", "", "Oak"))).get(0);
		// The amount shows the dollar sign and keeps both decimals.
		assertTrue(html.contains(">$1234.50<"));
		// Takes the base64 text of the first embedded PNG, the only image in this template.
		String png = html.split("src=\"data:image/png;base64,")[1].split("\"")[0];
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(png)));
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		BinaryBitmap bitmap = new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
		// The decoded QR content is the prefix followed by the billno.
		assertEquals("DN:DN-3301", new QRCodeReader().decode(bitmap).getText());
	}

	@Test
	public void eachPageStartsItsOwnLayoutAndHtmlDataRenders() throws Exception {
		PrintMetadata template = PrintMetadata.fromJson(DELIVERY.replace('\'', '"'));
		StringBuilder html = RichTextUtil.getPageHtmlStringBuilder(template.getR1PrintInfo(), true);
		List<String> pages = translatePages(template, Arrays.asList(delivery("DN-1", "<p>Fragile&nbsp;goods</p>", "Oak & Ash"),
				delivery("DN-2", "", "Elm")));
		// The part of page 2 before its billno; the last div opened there holds DN-2, placed at y
		// 0, and must have top 0, so page 2 lays out from its own top rather than below page 1.
		String head = pages.get(1).substring(0, pages.get(1).indexOf("DN-2<"));
		assertTrue(head, head.substring(head.lastIndexOf("<div style=\"")).contains(" top:0.0px;"));
		File pdf = File.createTempFile("html", ".pdf");
		pdf.deleteOnExit();
		HtmlExportUtils.html2Pdf(html.append(String.join("", pages)).append(HTMLUtils.getHtmlTail()).toString(), pdf);
		PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(2, reader.getNumberOfPages());
		String first = new PdfTextExtractor(reader).getTextFromPage(1);
		// The note's HTML renders as text, so Fragile appears, and the & in the customer name
		// comes through.
		assertTrue(first, first.contains("Oak & Ash") && first.contains("Fragile") && !first.contains("DN-2"));
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(2).contains("DN-2"));
	}

	/**
	 * A bare text widget 1000 by 60 lom at the origin bound to value; with
	 * WidgetExecuteHelper(null) the tests below find that bind string itself in the output.
	 */
	static PWText text(String value) {
		PWText text = new PWText();
		text.setBindField(value);
		text.setRectangle(new java.awt.Rectangle(0, 0, 1000, 60));
		return text;
	}

	@Test
	public void unmappedTypeFallsBackToHeaderTranslator() throws Exception {
		// A PWFooter whose type is set to Header; its output must be a positioned div holding the
		// child's text.
		PWFooter header = new PWFooter();
		header.setType("Header");
		header.getChildren().add(text("Head"));
		String html = new R1PrintW2HTMLExporter().translate(header, new WidgetExecuteHelper(null));
		assertTrue(html, html.startsWith("<div style=\"") && html.contains(">Head<"));
	}

	@Test
	public void adjustHeightTextGetsItsHeightInLom() throws Exception {
		PWText text = text("Short");
		text.setAdjustHeight(true);
		new R1PrintW2HTMLExporter().translate(text, new WidgetExecuteHelper(null));
		// Plain text that fits keeps its 60 lom.
		assertEquals(60, text.getRectangle().height);
		PWText rich = text("<div style=\"height:20mm\">a</div>");
		rich.setAdjustHeight(true);
		rich.setRichtext(true);
		RichTextUtil.getPageHtmlStringBuilder(metadata.getR1PrintInfo(), true);
		new R1PrintW2HTMLExporter().translate(rich, new WidgetExecuteHelper(null));
		// A 20 mm high div inside rich text makes the widget 200 lom, which is consistent with a
		// lom of a tenth of a millimetre.
		assertEquals(200, rich.getRectangle().height);
	}

	@Test
	public void cellsInsideAMergeBlockAreSkipped() {
		PWLayoutGrid grid = new PWLayoutGrid();
		for (int i = 0; i < 3; i++) {
			grid.getColumns().add(new AbstractPWGridColumn());
		}
		grid.setRowsCount(3);
		grid.getMergeBlocks().put("0,0", new MergeBlock(0, 1, 0, 1));
		// Cell 1,1 lies inside the block keyed 0,0 and gets the skip marker; cell 1,2 lies outside
		// and gets no merge string.
		assertEquals("NEED_INGORE", HTMLUtils.getCellMergeString(grid, 1, 1));
		assertEquals("", HTMLUtils.getCellMergeString(grid, 1, 2));
	}

	@Test
	public void amountUpperCaseFollowsTaskLanguage() throws Exception {
		// The language comes from the ExecuteContext; no plugin proxy is given for a direct
		// translate.
		ExecuteContext.set(new ExecuteContext("t", "app", "form", "zh_CN", null));
		PWText amount = text("1234.5");
		amount.setTextFormat("Amount");
		amount.getCurrencyFormat().setUppercase(true);
		String html = new R1PrintW2HTMLExporter().translate(amount, new WidgetExecuteHelper(null));
		// 1234.5 is written in Chinese uppercase money figures for zh_CN.
		assertTrue(html, html.contains(">壹仟贰佰叁拾肆元伍角<"));
	}

	@Test
	public void missingConfigRaisesExportException() throws Exception {
		String name = R1PrintW2HTMLExporter.class.getName();
		URL classes = R1PrintW2HTMLExporter.class.getProtectionDomain().getCodeSource().getLocation();
		// 另一个类加载器装入导出器，它找不到 /PrtWidget2HTML.xml
		ClassLoader loader = new URLClassLoader(new URL[] { classes }, getClass().getClassLoader()) {
			protected Class<?> loadClass(String cls, boolean resolve) throws ClassNotFoundException {
				return cls.equals(name) ? findClass(cls) : super.loadClass(cls, resolve);
			}

			public URL getResource(String res) {
				return res.endsWith("PrtWidget2HTML.xml") ? null : super.getResource(res);
			}
		};
		try {
			// Reflection wraps the constructor's ExportException in an InvocationTargetException.
			loader.loadClass(name).getConstructor().newInstance();
			fail();
		} catch (InvocationTargetException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ExportException);
		}
	}
}
