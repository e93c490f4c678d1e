/*
 * Drives KDPrinter end to end with page providers built here: LabelPages draws one label per page,
 * and EconomizePages also asks for vertical paper saving. Printers come from a javax.print lookup
 * registered over PRINTERS. Plugins are reached through the ExecuteContext bound to the current
 * thread. reset clears the context, the printers and the page-limit property after every test.
 * Tests export PDF and xlsx files, print PostScript, save a kdp index file and check paper layout
 * and buffering. registerPrinters and pdfText are public so the sample plugin tests reuse them.
 */
package kd.bos.print.core.ctrl.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import kd.bos.exception.KDBizException;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.common.GlobalLocator;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.ctrl.print.io.KDPFile;
import kd.bos.print.core.ctrl.print.printjob.BufferPrintJob;
import kd.bos.print.core.ctrl.print.printjob.IEconomizePrint;
import kd.bos.print.core.ctrl.print.printjob.IPageProvider;
import kd.bos.print.core.ctrl.print.util.TempFileUtil;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.Paper;
import kd.bos.print.core.plugin.AbstractPrintPlugin;
import kd.bos.print.core.plugin.PrintPluginProxy;
import kd.bos.print.core.plugin.event.BeforeExportEvent;
import kd.bos.print.core.plugin.event.EndExportEvent;
import kd.bos.print.core.plugin.event.ExpFileEvent;
import kd.bos.print.core.service.PrtAttach;

public class KDPrinterTest {
	/** 打印机：经 javax.print 的查找登记的 PostScript 流打印服务，测试时放进 PRINTERS，第一台是默认打印机 */
	public static final List<PrintService> PRINTERS = new ArrayList<>();

	@BeforeClass
	public static void registerPrinters() throws Exception {
		System.setProperty("kd.print.home", Files.createTempDirectory("kd-print").toString());
		PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
			public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
				return PRINTERS.toArray(new PrintService[0]);
			}

			public PrintService[] getPrintServices() {
				return PRINTERS.toArray(new PrintService[0]);
			}

			public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
				return new MultiDocPrintService[0];
			}

			public PrintService getDefaultPrintService() {
				return PRINTERS.isEmpty() ? null : PRINTERS.get(0);
			}
		});
	}

	@After
	public void reset() {
		// Without this, a test could see the previous test's plugins, printers or page limit.
		ExecuteContext.remove();
		PRINTERS.clear();
		System.clearProperty("kd.print.onePdfMaxPage");
	}

	/** 每页一个标签 "Hello n"（从 1 起）的页面提供者 */
	static class LabelPages implements IPageProvider {
		/**
		 * The number of pages. get returns null once index reaches it, which ends the job.
		 */
		final int count;
		final float cellHeight;

		LabelPages(int count, float cellHeight) {
			this.count = count;
			this.cellHeight = cellHeight;
		}

		public Page get(int index, PaperInfo info) {
			if (index >= count)
				return null;
			Page page = new Page();
			page.setPainterSize((int) info.getPageBounds().width, info.getPageBounds().height);
			LabelCell cell = new LabelCell();
			cell.setText("Hello " + (index + 1));
			cell.setPainterBounds(0, 0, 100, cellHeight);
			page.addPainter(cell);
			return page;
		}

		public int getPageCount() {
			return count;
		}
	}

	/**
	 * Saves paper vertically only, with 10 between stacked pages, and uses cells 200 high.
	 */
	static class EconomizePages extends LabelPages implements IEconomizePrint {
		EconomizePages(int count) {
			super(count, 200);
		}

		public boolean isEconomizePaper() {
			return true;
		}

		public boolean isHorEconomizePaper() {
			return false;
		}

		public boolean isVerEconomizePaper() {
			return true;
		}

		public int getHorSpace() {
			return 0;
		}

		public int getVerSpace() {
			return 10;
		}
	}

	/**
	 * Wraps the provider in one BufferPrintJob named job1; the kdp test looks for it under the key
	 * printjobjob1.
	 */
	private static KDPrinter printer(IPageProvider provider) {
		KDPrinter printer = new KDPrinter();
		BufferPrintJob job = new BufferPrintJob("job1");
		job.setPageProvider(provider);
		printer.addPrintJob(job);
		return printer;
	}

	/** 记下导出事件与打印结果的插件 */
	static class Recorder extends AbstractPrintPlugin {
		/**
		 * Export names in call order; endOutput keeps the attachment and the page total for the
		 * test to read.
		 */
		final List<String> events = new ArrayList<>();
		PrtAttach attach;
		int pageTotal;

		public void beforeExport(BeforeExportEvent evt) {
			events.add("beforeExport " + evt.getFileTplName());
		}

		public void beforeExpFile(ExpFileEvent evt) {
			events.add("beforeExpFile " + evt.getFileName());
		}

		public void endOutput(EndExportEvent evt) {
			attach = evt.getPrtAttach();
			pageTotal = evt.getPageTotal();
		}
	}

	private static Recorder record() {
		Recorder recorder = new Recorder();
		// The recorder is reached through this proxy; the context is bound to the thread and
		// removed in reset.
		ExecuteContext.set(new ExecuteContext("task1", "app1", "form1", "en_US", new PrintPluginProxy(Arrays.asList(recorder))));
		return recorder;
	}

	/** 各页画进的内容（纸张画在页面的表单对象里，文字为 (text)Tj） */
	public static String pdfText(PdfReader reader) throws Exception {
		// Concatenates, page by page, the decoded stream of every XObject in the page resources.
		// Bytes are read as ISO-8859-1, one char each, so text shows as (text)Tj. Content drawn
		// directly in a page stream is not included.
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= reader.getNumberOfPages(); i++) {
			PdfDictionary forms = reader.getPageN(i).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
			for (Object name : forms.getKeys())
				text.append(new String(PdfReader.getStreamBytes((PRStream) forms.getAsStream((PdfName) name)), "ISO-8859-1"));
		}
		return text.toString();
	}

	@Test
	public void exportToPdfSavesPagesAndStartsANewFileEveryMaxPages() throws Exception {
		// With at most 2 pages per PDF, three pages split into t.pdf (pages 1 and 2) and t-1.pdf
		// (page 3). beforeExport runs once and beforeExpFile once per file.
		System.setProperty("kd.print.onePdfMaxPage", "2");
		Recorder recorder = record();
		printer(new LabelPages(3, 20)).getIOManager().exportToPdf("t");

		assertEquals(Arrays.asList("beforeExport t", "beforeExpFile t.pdf", "beforeExpFile t-1.pdf"), recorder.events);
		assertEquals(3, recorder.pageTotal);
		List<PrtAttach.AttachDetail> files = recorder.attach.getAttachDetail();
		assertEquals(2, files.size());
		PdfReader first = new PdfReader(files.get(0).getFilePath());
		assertEquals(2, first.getNumberOfPages());
		String text = pdfText(first);
		assertTrue(text, text.contains("(Hello 1)") && text.contains("(Hello 2)") && !text.contains("Hello 3"));
		PdfReader second = new PdfReader(files.get(1).getFilePath());
		assertEquals(1, second.getNumberOfPages());
		assertTrue(pdfText(second).contains("(Hello 3)"));
		assertEquals("t-1.pdf", new File(files.get(1).getFilePath()).getName());
	}

	@Test
	public void pluginsRenameTheExportedFiles() throws Exception {
		Recorder recorder = new Recorder() {
			public void beforeExport(BeforeExportEvent evt) {
				evt.setFileTplName("bill");
			}

			public void beforeExpFile(ExpFileEvent evt) {
				// The template name bill gives bill.pdf. The plugin strips .pdf and adds -no plus
				// the index, and the expected bill-no1.pdf shows that the index starts at 1 and
				// .pdf is put back.
				evt.setFileName(evt.getFileName().replace(".pdf", "") + "-no" + evt.getIndex());
			}
		};
		ExecuteContext.set(new ExecuteContext("task2", null, null, null, new PrintPluginProxy(Arrays.asList(recorder))));
		printer(new LabelPages(1, 20)).getIOManager().exportToPdf("t");

		PrtAttach.AttachDetail file = recorder.attach.getAttachDetail().get(0);
		assertEquals("bill-no1.pdf", file.getFileName());
		assertEquals("bill-no1.pdf", new File(file.getFilePath()).getName());
		assertEquals("task2", recorder.attach.getTaskId());
	}

	@Test
	public void exportToXlsSavesAWorkbookWithTheCellsText() throws Exception {
		ExecuteContext.set(new ExecuteContext("task3", null, null, null, null));
		printer(new LabelPages(3, 20)).getIOManager().exportToXls("t");

		// The attach record is written as attach/<taskId>.json under kd.print.home, and its first
		// attachDetail names the workbook.
		File record = new File(System.getProperty("kd.print.home"), "attach/task3.json");
		String path = com.alibaba.fastjson.JSON.parseObject(new String(Files.readAllBytes(record.toPath()),
				StandardCharsets.UTF_8)).getJSONArray("attachDetail").getJSONObject(0).getString("filePath");
		assertTrue(path.endsWith("t.xlsx"));
		List<String> texts = new ArrayList<>();
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(path))) {
			for (Row row : book.getSheetAt(0))
				for (Cell cell : row)
					texts.add(cell.getStringCellValue());
		}
		assertEquals(Arrays.asList("Hello 1", "Hello 2", "Hello 3"), texts);
	}

	@Test
	public void exportToXlsLeavesNoTempFiles() throws Exception {
		// POI temp files go to a new empty directory, so any file left after the export shows up
		// in its listing.
		File dir = Files.createTempDirectory("poi").toFile();
		TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy(dir));
		ExecuteContext.set(new ExecuteContext("task4", null, null, null, null));
		printer(new LabelPages(3, 20)).getIOManager().exportToXls("t");
		assertEquals(0, dir.list().length);
	}

	@Test
	public void printDirectPrintsEveryPageOnTheNamedPrinter() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A PostScript stream service writing into out is registered as the only printer and then
		// chosen by name.
		StreamPrintService ps = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				KDPConstant.DOCFLAVOR_TYPE, "application/postscript")[0].getPrintService(out);
		PRINTERS.add(ps);
		KDPrinter printer = printer(new LabelPages(3, 20));
		printer.getPrintConfig().getModel().setPrintServiceName(ps.getName());
		printer.printDirect();

		String postscript = out.toString("ISO-8859-1");
		assertTrue(postscript.startsWith("%!PS"));
		// Each page adds one %%Page: comment, so the split gives the page count plus one.
		assertEquals(3, postscript.split("%%Page:").length - 1);
	}

	@Test
	public void printDirectWithoutPrinterReportsTheError() {
		KDPrinter printer = printer(new LabelPages(1, 20));
		printer.getPrintConfig().getModel().setPrintServiceName("no such printer");
		try {
			printer.printDirect();
			fail();
		} catch (KDBizException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("打印失败"));
		}
	}

	@Test
	public void kdpFileSaveWritesTheJobIndex() throws Exception {
		KDPrinter printer = printer(new LabelPages(3, 20));
		// The job is prepared and its pages counted before saving; the saved printjob element
		// carries pageCount 3.
		printer.preParePrint();
		printer.getPrintJob().getPageCount();
		File file = File.createTempFile("job", ".kdp");
		new KDPFile(file.getPath()).save(printer);

		String kdp = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// The file opens with an indexOfIndex whose 32-digit start and length locate the indexs
		// block. Each index entry there gives the offset and length of one element, here the
		// printjob open tag.
		assertTrue(kdp.startsWith("<?xml version=\"1.0\"?>\r\n<kdp version=\"1.0\">\r\n<indexOfIndex start=\""));
		assertTrue(kdp.endsWith("</kdp>"));
		Matcher ioi = Pattern.compile("<indexOfIndex start=\"(\\d{32})\" length=\"(\\d{32})\" />").matcher(kdp);
		assertTrue(ioi.find());
		int start = Integer.parseInt(ioi.group(1));
		String indexs = kdp.substring(start, start + Integer.parseInt(ioi.group(2)));
		Matcher index = Pattern.compile("<index  key=\"printjobjob1\" start=\"(\\d+)\" length=\"(\\d+)\"/>").matcher(indexs);
		assertTrue(indexs, indexs.startsWith(" <indexs>") && index.find());
		int jobStart = Integer.parseInt(index.group(1));
		assertEquals("  <printjob id=\"job1\" pageCount=\"3\">",
				kdp.substring(jobStart, jobStart + Integer.parseInt(index.group(2))));
	}

	@Test
	public void paperTakesSizeAndMarginsFromThePageSetup() {
		KDPrinter printer = printer(new LabelPages(1, 20));
		kd.bos.print.core.ctrl.print.config.PrintJobConfig config = printer.getPrintJob().getPrintJob(0).getConfig();
		config.addAttribute(javax.print.attribute.standard.MediaSizeName.ISO_A4);
		config.addAttribute(javax.print.attribute.standard.OrientationRequested.LANDSCAPE);
		config.setLeftMargin(10, 1000);
		printer.preParePrint();

		// Landscape A4 is 842 by 595. Following the asserts, the head runs from 28 to 71, the body
		// from 71 to 524 and the foot from 524 to 567, which leaves 28 below.
		Paper paper = printer.getControlPrint().getPaper(0);
		assertEquals(842, paper.getWidth(), 0);
		assertEquals(595, paper.getHeight(), 0);
		assertEquals(28, paper.getBody().getX(), 0);
		assertEquals(71, paper.getBody().getY(), 0);
		PaperInfo info = printer.getPrintJob().getPrintJob(0).getPaperInfo();
		assertEquals(new Rectangle2D.Float(28, 71, 760, 453), info.getPageBounds());
		assertEquals(new Rectangle2D.Float(28, 28, 760, 43), info.getPageHeadBounds());
		assertEquals(new Rectangle2D.Float(28, 524, 760, 43), info.getPageFootBounds());
	}

	@Test
	public void economizePaperStacksPagesOnOnePaper() {
		KDPrinter printer = printer(new EconomizePages(5));
		printer.preParePrint();

		List<Float> first = new ArrayList<>();
		for (Object page : printer.getControlPrint().getPaper(0).getBody().getAllPainter())
			first.add(((IPainter) page).getY());
		// Pages 200 high stacked 10 apart fall at 0, 210 and 420. A fourth does not fit, so pages
		// 4 and 5 go on the second paper and there is no third.
		assertEquals(Arrays.asList(0F, 210F, 420F), first);
		assertEquals(2, printer.getControlPrint().getPaper(1).getBody().getAllPainter().size());
		assertNull(printer.getControlPrint().getPaper(2));
	}

	@Test
	public void bufferPrintCountsTheBufferedPagesWhenNoTempFileCanBeMade() throws Exception {
		AtomicReference<Object> count = new AtomicReference<>();
		// Runs on its own thread because the temp folder path uses the thread id. Any error is
		// passed back through count, so the assertion on the main thread reports it.
		Thread buffering = new Thread(() -> {
			TempFileUtil.clearPrintTempFileDir();
			File folder = new File(GlobalLocator.getInstance().makeFilePath("/temp/" + Thread.currentThread().getId()));
			try {
				assertTrue(folder.createNewFile()); // 临时文件夹的位置上是个文件
				BufferPrintJob job = new BufferPrintJob("job1");
				// A file sits where the temp folder should be, so only the 2 pages held in memory
				// are counted, not all 5.
				job.setMemoryBufferCount(2);
				job.setPageProvider(new LabelPages(5, 20));
				new KDPrinter().addPrintJob(job);
				job.bufferPrint();
				count.set(job.getPageCount());
			} catch (Throwable e) {
				count.set(e);
			} finally {
				folder.delete();
			}
		});
		buffering.start();
		buffering.join();
		assertEquals(2, count.get());
	}

	/** 节纸打印（纸张大小取自第一页），tall 所列的页比纸张高；答出各张纸上的页数 */
	private static List<Integer> economizedPapers(int count, int... tall) {
		// tall must be sorted ascending because binarySearch is used; each tall page becomes 100
		// by 5000. Papers are then read by index until getPaper returns null.
		KDPrinter printer = printer(new EconomizePages(count) {
			public Page get(int index, PaperInfo info) {
				Page page = super.get(index, info);
				// super.get returns null past count, so only real pages are resized.
				if (page != null && Arrays.binarySearch(tall, index) >= 0) {
					page.setPainterSize(100, 5000);
					((LabelCell) page.getAllPainter().get(0)).setPainterBounds(0, 0, 100, 5000);
				}
				return page;
			}
		});
		printer.preParePrint();
		List<Integer> sizes = new ArrayList<>();
		for (Paper paper; (paper = printer.getControlPrint().getPaper(sizes.size())) != null;)
			sizes.add(paper.getBody().getAllPainter().size());
		return sizes;
	}

	@Test
	public void economizePaperPrintsAnOversizedPageAloneAndThePagesAfterIt() {
		// With five pages and page 1 tall, page 0 prints alone, page 1 alone, and pages 2 to 4
		// share a paper. With pages 1 and 2 tall, each of the three pages takes its own paper.
		assertEquals(Arrays.asList(1, 1, 3), economizedPapers(5, 1));
		assertEquals(Arrays.asList(1, 1, 1), economizedPapers(3, 1, 2));
	}
}
