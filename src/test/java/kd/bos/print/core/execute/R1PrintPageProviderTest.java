/*
 * Drives R1PrintPageProvider over the bill.json template with bills built in memory and checks the
 * pages it lays out: the label texts and their order, where labels land after a text grows or a
 * loop area breaks onto a new page, splice printing, paper economizing in both directions, a page
 * limit, plugin hooks and data errors. One test prints through R1NotePrint and KDPrinter to a PDF
 * and reads it back. Each run first puts an ExecuteContext in place, and the After method removes
 * it again. The helpers texts and yOf walk the painter tree of a finished page.
 */
package kd.bos.print.core.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import kd.bos.exception.KDBizException;
import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.api.metedata.control.Currency;
import kd.bos.print.api.metedata.control.Text;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.kdf.form2.ui.R1NotePrint;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.field.CollectionField;
import kd.bos.print.core.data.field.DecimalField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.model.ui.component.BarCodeCell;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.plugin.AbstractPrintPlugin;
import kd.bos.print.core.plugin.AbstractPrintSeniorPlugin;
import kd.bos.print.core.plugin.PrintPluginProxy;
import kd.bos.print.core.plugin.event.AfterLoadDataEvent;
import kd.bos.print.core.plugin.event.AfterOutputWidgetEvent;
import kd.bos.print.core.plugin.event.DataVisitorEvent;
import kd.bos.print.core.plugin.event.EndExportEvent;
import kd.bos.print.core.service.PrtAttach;

public class R1PrintPageProviderTest {

	@After
	public void reset() {
		// Removes the ExecuteContext that run and several tests set before generating.
		ExecuteContext.remove();
	}

	static PrintMetadata template(String name) throws Exception {
		// Reads the JSON template from the classpath next to this class and decodes it as UTF-8;
		// try-with-resources closes the stream.
		try (InputStream in = R1PrintPageProviderTest.class.getResourceAsStream(name)) {
			return PrintMetadata.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * One bill row: text billno and remark, amount 1234.5, a logo of PNG bytes for a blank 20 by
	 * 10 image, and an entry collection of lines rows whose item is "Item i" and qty is i.
	 */
	static Map<String, Field> bill(String billno, String remark, int lines) throws Exception {
		Map<String, Field> row = new HashMap<>();
		row.put("billno", new TextField(billno));
		row.put("remark", new TextField(remark));
		row.put("amount", new DecimalField(new BigDecimal("1234.5")));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		row.put("logo", new Field() {
			public Object getValue() {
				// Each call returns a new copy of the encoded PNG bytes.
				return png.toByteArray();
			}
		});
		List<Map<String, Field>> entries = new ArrayList<>();
		for (int i = 1; i <= lines; i++) {
			Map<String, Field> entry = new HashMap<>();
			entry.put("item", new TextField("Item " + i));
			entry.put("qty", new DecimalField(new BigDecimal(i)));
			entries.add(entry);
		}
		row.put("entry", new CollectionField(entries));
		return row;
	}

	/** 页上的文字，按画出的顺序 */
	static List<String> texts(IPainter painter, List<String> out) {
		if (painter instanceof LabelCell) {
			out.add(((LabelCell) painter).getText());
		}
		if (painter instanceof Canvas) {
			for (IPainter child : ((Canvas) painter).getAllPainter()) {
				texts(child, out);
			}
		}
		return out;
	}

	/** 页上文字为 text 的标签在页面上的纵坐标 */
	static float yOf(IPainter painter, String text, float base) {
		if (painter instanceof LabelCell && text.equals(((LabelCell) painter).getText())) {
			return base + painter.getY();
		}
		if (painter instanceof Canvas) {
			for (IPainter child : ((Canvas) painter).getAllPainter()) {
				// A child of a Page starts from 0; a child of any other canvas adds that canvas's
				// y to the base.
				float y = yOf(child, text, painter instanceof Page ? 0 : base + painter.getY());
				// Only a found label gives a value of 0 or more, so the first hit ends the search.
				if (y >= 0) {
					return y;
				}
			}
		}
		return -1;
	}

	/**
	 * Sets an en_US context with the given plugins, lays the model out at the template's printable
	 * area size, then fetches every page index with a null PaperInfo.
	 */
	static List<Page> run(PrintMetadata metadata, List<AbstractPrintPlugin> plugins, PrtDataSource source) {
		ExecuteContext.set(new ExecuteContext("t", "app", "form", "en_US", new PrintPluginProxy(plugins)));
		R1PrintPageProvider provider = new R1PrintPageProvider();
		java.awt.Dimension size = metadata.getR1PrintInfo().getPrintableAreaSize();
		provider.generate(new RuntimeModel(metadata, Arrays.asList(source)), size.width, size.height);
		List<Page> pages = new ArrayList<>();
		for (int i = 0; i < provider.getPageCount(); i++) {
			pages.add(provider.get(i, (PaperInfo) null));
		}
		return pages;
	}

	/**
	 * Same as above with no plugins and all bills in one main data source for bill of form.
	 */
	static List<Page> run(PrintMetadata metadata, Map<String, Field>... bills) {
		return run(metadata, Collections.emptyList(), new MainDataSource("bill", "form", Arrays.asList(bills)));
	}

	@Test
	public void templateRunsOverBillsIntoPages() throws Exception {
		List<Page> pages = run(template("bill.json"), bill("B-001", "short", 3), bill("B-002", "x", 1));
		// Two bills, each short enough for one page, give one page each.
		assertEquals(2, pages.size());
		// The list is in drawing order; index 3 is the billno, which the second page checks for
		// B-002.
		assertEquals(Arrays.asList("&[Page]", "Footer", "Sales Bill", "B-001", "short", "B-", "$1234.5", "1,234.50",
				"Item 1", "1", "Item 2", "2", "Item 3", "3", "Signed"), texts(pages.get(0), new ArrayList<>()));
		assertEquals("B-002", texts(pages.get(1), new ArrayList<>()).get(3));
		List<IPainter> painters = pages.get(0).getAllPainter();
		assertTrue(painters.stream().anyMatch(p -> p instanceof ImageCell && ((ImageCell) p).getImage() != null));
		// The barcode's config value is the billno with the N: prefix.
		assertTrue(painters.stream().anyMatch(p -> p instanceof BarCodeCell
				&& "N:B-001".equals(((BarCodeCell) p).getConfig().get("barcode"))));
	}

	@Test
	public void printsToPdfThroughThePrinter() throws Exception {
		// Points the print home at a fresh temporary directory for the files the export writes.
		System.setProperty("kd.print.home", Files.createTempDirectory("kd-print").toString());
		PrtAttach[] attach = new PrtAttach[1];
		R1NotePrint notePrint = new R1NotePrint(template("bill.json"), "app", "form", "en_US");
		KDPrinter printer = new KDPrinter();
		notePrint.setPrinterCtrl(printer);
		notePrint.createPrintJob(Arrays.asList(new MainDataSource("bill", "form", Arrays.asList(bill("B-001", "r", 2)))));
		// The context is set after the job is created and before export; its plugin keeps the
		// attachment that endOutput reports, which holds the PDF path.
		ExecuteContext.set(new ExecuteContext("t", "app", "form", "en_US", new PrintPluginProxy(Arrays.asList(
				new AbstractPrintPlugin() {
					public void endOutput(EndExportEvent evt) {
						attach[0] = evt.getPrtAttach();
					}
				}))));
		printer.getIOManager().exportToPdf("bill");
		PdfReader reader = new PdfReader(attach[0].getAttachDetail().get(0).getFilePath());
		assertEquals(1, reader.getNumberOfPages());
		// 595 by 420 points is A5 in landscape.
		assertEquals(595, reader.getPageSize(1).getWidth(), 1);
		assertEquals(420, reader.getPageSize(1).getHeight(), 1);
		// The text sits in the page's form XObjects, so their streams are joined; ISO-8859-1 maps
		// each byte to one char, so literal strings like (B-001) can be searched.
		PdfDictionary forms = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
		String content = "";
		for (Object name : forms.getKeys()) {
			content += new String(PdfReader.getStreamBytes((PRStream) forms.getAsStream((PdfName) name)), "ISO-8859-1");
		}
		assertTrue(content.contains("(B-001)") && content.contains("(Item 2)"));
	}

	@Test
	public void widgetsBelowAGrownTextMoveDown() throws Exception {
		PrintMetadata metadata = template("bill.json");
		// Signed sits below the remark; twelve words make the remark grow, and Signed must then
		// move down by more than 20.
		float shortY = yOf(run(metadata, bill("B-1", "short", 1)).get(0), "Signed", 0);
		float longY = yOf(run(metadata, bill("B-1", String.join(" ", Collections.nCopies(6, "long words")), 1))
				.get(0), "Signed", 0);
		assertTrue(shortY + " < " + longY, longY > shortY + 20);
	}

	@Test
	public void loopAreaContinuesOnTheNextPage() throws Exception {
		// 25 lines need two pages.
		List<Page> pages = run(template("bill.json"), bill("B-1", "r", 25));
		assertEquals(2, pages.size());
		List<String> second = texts(pages.get(1), new ArrayList<>());
		// The second page repeats the header and footer, continues the loop at Item 11 and carries
		// the rest through Signed, but not the title or the rows already printed.
		assertTrue(second.toString(), second.containsAll(Arrays.asList("&[Page]", "Footer", "Item 11", "Item 25", "Signed")));
		assertTrue(!second.contains("Sales Bill") && !second.contains("Item 10"));
		// Item 11 starts at 80 lom on page 2; at 72/254 points per lom that is about 22.7.
		assertEquals(80 * 72 / 254f, yOf(pages.get(1), "Item 11", 0), 1);
	}

	@Test
	public void amountWithoutTrailingZerosPrintsPlainDigits() throws Exception {
		PrintMetadata metadata = template("bill.json");
		// Finds the Currency control with id amount on the first design page and changes it in
		// place before the run.
		Currency amount = (Currency) metadata.getPages().get(0).stream().filter(c -> "amount".equals(c.getId())).findFirst().get();
		amount.setIgnoreTailZero(true);
		amount.setCurrencySymbol("\u00a3");
		Map<String, Field> row = bill("B-1", "r", 1);
		row.put("amount", new DecimalField(new BigDecimal("50000.00")));
		// With tail zeros ignored, 50000.00 prints as £50000: the symbol set above, no decimals
		// and no group separators.
		assertTrue(texts(run(metadata, row).get(0), new ArrayList<>()).contains("\u00a350000"));
	}

	/** 加一个设计页，上面一个文本 */
	private static PrintMetadata addPage(PrintMetadata metadata, String text) {
		Text control = new Text();
		control.setId(text);
		control.setY(100);
		control.setWidth(500);
		control.setHeight(60);
		control.setBindField(text);
		metadata.getPages().add(new ArrayList<Control>(Arrays.asList(control)));
		return metadata;
	}

	@Test
	public void splicePrintingPutsTheNextDesignPageInTheSpaceLeft() throws Exception {
		PrintMetadata metadata = addPage(template("bill.json"), "Second");
		// Without splicing, bill.json takes two pages for 11 lines and the added design page takes
		// a third.
		assertEquals(3, run(metadata, bill("B-1", "r", 11)).size());
		metadata.setSplicePrint(true);
		List<Page> pages = run(metadata, bill("B-1", "r", 11));
		// With splicing the added page fills the space left on page 2, below Signed, so only two
		// pages remain.
		assertEquals(2, pages.size());
		assertTrue(yOf(pages.get(1), "Second", 0) > yOf(pages.get(1), "Signed", 0));
	}

	@Test
	public void economizePaperPacksSmallPages() throws Exception {
		PrintMetadata metadata = template("bill.json");
		// Dropping bill.json's design pages leaves only the one added below, so each bill yields
		// one small page.
		metadata.getPages().clear();
		metadata.getR1PrintInfo().setVerEconomizePaper(true);
		List<Page> pages = run(addPage(metadata, "First"), bill("B-1", "r", 1), bill("B-2", "r", 1), bill("B-3", "r", 1));
		// Vertical economizing stacks the three small pages on one sheet.
		assertEquals(1, pages.size());
		assertEquals(Arrays.asList("First", "First", "First"), texts(pages.get(0), new ArrayList<>()));
	}

	@Test
	public void economizePaperSetsPagesOfDifferentWidthsSideBySide() throws Exception {
		PrintMetadata metadata = template("bill.json");
		metadata.getPages().clear();
		metadata.getR1PrintInfo().setHorEconomizePaper(true);
		// Design page 0, Narrow, is cut to 200 lom wide; Wide keeps its 500.
		addPage(addPage(metadata, "Narrow"), "Wide").getPages().get(0).get(0).setWidth(200);
		Page sheet = run(metadata, bill("B-1", "r", 1), bill("B-2", "r", 1)).get(0);
		List<Float> xs = new ArrayList<>();
		for (IPainter painter : sheet.getAllPainter()) {
			// Only the Page painters are sub-pages placed on the sheet; their x is in points.
			if (painter instanceof Page) {
				xs.add(painter.getX());
			}
		}
		// 窄页 200、宽页 500 lom 依次横排
		assertEquals(3, xs.size());
		assertEquals(700 * 72 / 254f, xs.get(1), 1);
		// The third page starts 200 lom after the second: 700 and 900 lom, converted at 72/254.
		assertEquals(900 * 72 / 254f, xs.get(2), 1);
	}

	@Test
	public void pageLimitStopsAfterTheBillThatReachesIt() throws Exception {
		ExecuteContext.set(new ExecuteContext("t", "app", "form", "en_US", new PrintPluginProxy(Collections.emptyList())));
		PrintMetadata metadata = template("bill.json");
		R1PrintPageProvider provider = new R1PrintPageProvider();
		// Generation stops once the page count reaches 2.
		provider.setPagesOfForceStop(2);
		java.awt.Dimension size = metadata.getR1PrintInfo().getPrintableAreaSize();
		provider.generate(new RuntimeModel(metadata, Arrays.asList(new MainDataSource("bill", "form",
				Arrays.asList(bill("B-1", "r", 1), bill("B-2", "r", 25), bill("B-3", "r", 1))))), size.width, size.height);
		// B-1 fills page 0 and B-2 starts page 1, where the limit is met, so neither B-2's second
		// page nor B-3 is generated.
		assertEquals(2, provider.getPageCount());
		assertEquals("B-2", texts(provider.get(1, (PaperInfo) null), new ArrayList<>()).get(3));
	}

	@Test
	public void pluginsSeeTheDataAndReplaceOutputValues() throws Exception {
		List<Object> seen = new ArrayList<>();
		AbstractPrintPlugin plugin = new AbstractPrintSeniorPlugin() {
			public void beforeInitDataVisitor(DataVisitorEvent evt) {
				// The limit set here reaches the loader as maxEntrySize and is recorded first in
				// seen.
				evt.setMaxEntrySize(5);
			}

			public void afterLoadData(AfterLoadDataEvent evt) {
				seen.add(((MainDataSource) evt.getDataSource()).getFormId());
			}

			public void afterOutputWidget(AfterOutputWidgetEvent evt) {
				if ("billno".equals(evt.getWidgetKey())) {
					evt.setOutputValue(new TextField("From plugin"));
				}
			}
		};
		// No rows are given; the loader lambda supplies them and records the maxEntrySize it is
		// called with.
		MainDataSource source = new MainDataSource("bill", "form", null, (formId, pkIds, maxEntrySize) -> {
			seen.add(maxEntrySize);
			try {
				return Arrays.asList(bill("B-1", "r", 1));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		List<String> texts = texts(run(template("bill.json"), Arrays.asList(plugin), source).get(0), new ArrayList<>());
		// The loader runs before afterLoadData: 5 comes first, then the form id.
		assertEquals(Arrays.asList(5, "form"), seen);
		// The plugin's value replaces billno's output, so B-1 does not appear.
		assertTrue(texts.toString(), texts.contains("From plugin") && !texts.contains("B-1"));
	}

	@Test
	public void aDataErrorBecomesABizException() throws Exception {
		// A loader that throws stands for a failing data query.
		MainDataSource source = new MainDataSource("bill", "form", null, (formId, pkIds, maxEntrySize) -> {
			throw new IllegalStateException("table missing");
		});
		try {
			run(template("bill.json"), Collections.emptyList(), source);
			fail();
		} catch (KDBizException e) {
			// The failure becomes a KDBizException whose message carries the cause's message after
			// a fixed prefix.
			assertTrue(e.getMessage(), e.getMessage().contains("打印失败，查询数据异常：table missing"));
		}
	}
}
