/*
 * Round-trips print jobs through a KDP file: a KDPrinter prepares two buffered jobs of two pages
 * each, KDPFile saves them, and a second KDPFile reads each page back by index and job id. Each
 * read page is checked against a freshly rebuilt copy in two ways. describe flattens a painter
 * tree into a string of class, bounds, style UID, layer and text. paint renders the page onto an
 * identical white raster and compares pixels. Page content depends only on job id and index, so
 * rebuilding a page gives the same expected value the provider handed the printer.
 */
package kd.bos.print.core.ctrl.print.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootModel;
import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootRow;
import kd.bos.print.core.ctrl.kdf.util.style.LineStyle;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.ctrl.print.printjob.BufferPrintJob;
import kd.bos.print.core.ctrl.print.printjob.IPageProvider;
import kd.bos.print.core.model.ui.component.AbstractPainter;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.LineCell;
import kd.bos.print.core.model.ui.component.MixVariantLabelCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.PainterInfo;
import kd.bos.print.core.model.ui.component.StyleCell;
import kd.bos.print.core.model.ui.component.TableCell;

public class KDPFileTest {

	/** 一页：文本、变量文本、样式格、线、图片和有合并块的表格 */
	private static Page page(String jobId, int index) {
		// Right alignment, blue font and a bottom border give the saved style something to lose;
		// describe compares its UID and paint compares its pixels.
		StyleAttributes sa = Styles.getDefaultSA();
		sa.setHorizontalAlign(Styles.HorizontalAlignment.RIGHT);
		sa.setFontColor(Color.BLUE);
		sa.setBorderLineStyle(Styles.Position.BOTTOM, LineStyle.SINGLE_LINE);
		Style style = Styles.getStyle(sa);
		Page page = new Page();
		page.setPainterSize(300, 200);
		LabelCell label = new LabelCell();
		// The text carries job id and index, so each of the four saved pages is distinct and a
		// page read from the wrong job or index fails the comparison.
		label.setText(jobId + " page " + index);
		label.setPainterBounds(10, 10, 120, 20);
		label.setStyle(style);
		label.setLayer(1);
		page.addPainter(label);
		MixVariantLabelCell variant = new MixVariantLabelCell();
		// The &[Page] token is kept as written; the XML check at the end looks for the header's
		// copy of this token with its ampersand escaped.
		variant.setText("No. &[Page]");
		variant.setPainterBounds(150, 10, 100, 20);
		page.addPainter(variant);
		StyleCell total = new StyleCell("Total " + index);
		total.setPainterBounds(10, 40, 80, 20);
		total.setBackGround(Color.YELLOW);
		page.addPainter(total);
		page.addPainter(new LineCell(10, 70, 290, 70));
		// A solid red 4x4 ARGB image; because pixels are compared, the image must come back with
		// its colour and not only its bounds.
		BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = red.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 4, 4);
		g.dispose();
		ImageCell image = new ImageCell();
		image.setImage(red);
		image.setPainterBounds(260, 40, 20, 20);
		page.addPainter(image);
		// describe writes "-" for any null cell, so the read table must keep the same empty cells;
		// the merge and column width are covered by the pixel check.
		TableCell table = new TableCell(2, 3);
		table.setValue(0, 0, "A");
		table.setValue(0, 1, "B and C", style);
		table.setValue(1, 0, "D");
		table.addMerge(0, 1, 0, 2);
		table.setColumnWidth(0, 40);
		table.setPainterLocation(10, 80);
		page.addPainter(table);
		return page;
	}

	/**
	 * The provider reports 2 pages and returns null for index 2 and above, which is why the saved
	 * file must also give null for page 2.
	 */
	private static BufferPrintJob job(String id) {
		BufferPrintJob job = new BufferPrintJob(id);
		job.setPageProvider(new IPageProvider() {
			public Page get(int index, PaperInfo info) {
				return index < 2 ? page(id, index) : null;
			}

			public int getPageCount() {
				return 2;
			}
		});
		return job;
	}

	/** 类型、边界、样式、图层、文本及子对象（表格为各单元格） */
	private static String describe(IPainter painter) {
		// The style part is the style UID, or 0 when there is none; the cast requires every
		// painter reaching here to be an AbstractPainter.
		StringBuilder sb = new StringBuilder(painter.getClass().getSimpleName()).append(painter.getPainterBounds())
				.append(painter.getStyle() == null ? 0 : painter.getStyle().getUID()).append(',')
				.append(((AbstractPainter) painter).getLayer()).append('(');
		if (painter instanceof LabelCell)
			sb.append(((LabelCell) painter).getText());
		// A table lists its cells row by row; any other Canvas lists its painters in order, so
		// painter order is part of the comparison.
		if (painter instanceof TableCell) {
			TableCell table = (TableCell) painter;
			for (int row = 0; row < table.getRowCount(); row++)
				for (int column = 0; column < table.getcolumnCount(); column++)
					sb.append(table.getCell(row, column) == null ? "-" : describe(table.getCell(row, column)));
		} else if (painter instanceof Canvas) {
			for (IPainter child : ((Canvas) painter).getAllPainter())
				sb.append(describe(child));
		}
		return sb.append(')').toString();
	}

	private static int[] paint(Page page) {
		// Both pages are painted on the same 300x200 white RGB raster with a default PainterInfo,
		// so equal row-major arrays (scan width 300) mean identical rendering.
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 300, 200);
		page.painting(g, new PainterInfo());
		g.dispose();
		return image.getRGB(0, 0, 300, 200, null, 0, 300);
	}

	@Test
	public void savedPagesReadBackAsTheyPaint() throws Exception {
		KDPrinter printer = new KDPrinter();
		BufferPrintJob first = job("a");
		printer.addPrintJob(first);
		printer.addPrintJob(job("b"));
		HeadFootModel header = new HeadFootModel();
		// Only job a gets a header, so the text check can find it after a's printjob element.
		header.addRow(new HeadFootRow("Header &[Page]", null));
		first.setHeader(header);
		// preParePrint runs before save, which is given the whole printer and writes both jobs
		// into one file.
		printer.preParePrint();
		File file = File.createTempFile("pages", ".kdp");
		new KDPFile(file.getPath()).save(printer);

		KDPFile kdp = new KDPFile(file.getPath());
		for (String id : new String[] { "a", "b" }) {
			for (int i = 0; i < 2; i++) {
				Page saved = page(id, i);
				// getPage takes the page index first and the job id second.
				Page read = kdp.getPage(i, id);
				assertEquals(describe(saved), describe(read));
				assertArrayEquals(paint(saved), paint(read));
			}
		}
		// Index 2 is past job a's two pages.
		assertNull(kdp.getPage(2, "a"));
		// A KDPPrintJob fed the open file serves job b's pages; page 1's first painter is its
		// label.
		KDPPrintJob job = new KDPPrintJob("b");
		job.setContent(kdp);
		assertEquals("b page 1", ((LabelCell) job.getPage(1).getAllPainter().get(0)).getText());
		// The file is closed before being read again as raw text.
		kdp.close();

		// Passing the file text as the failure message shows the whole saved XML when the check
		// fails.
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("<printjob id=\"a\"><pagesetup>") && text.contains("Header &amp;[Page]</VariantLabel></Header>"));
	}
}
