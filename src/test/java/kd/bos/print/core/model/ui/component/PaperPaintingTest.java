/*
 * Paints print-model components onto white RGB images and checks where ink lands by counting
 * non-white pixels inside rectangles. The first test lays one cell of each kind on a Page inside a
 * Paper. It then checks that every cell drew something and that nothing was drawn outside them.
 * Other tests drive the shrink-to-fit text layout of ComplexTextRenderer directly. The rest cover
 * the page number in a header, a border taken from a neighbour, and a currency cell whose value is
 * read while another thread paints.
 */
package kd.bos.print.core.model.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootModel;
import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootRow;
import kd.bos.print.core.ctrl.kdf.util.render.r1print.ComplexTextRenderer;
import kd.bos.print.core.ctrl.kdf.util.render.splitrectangle.ISplitRectInfo;
import kd.bos.print.core.ctrl.kdf.util.render.splitrectangle.TableSplitRectInfo;
import kd.bos.print.core.ctrl.kdf.util.style.LineStyle;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;

public class PaperPaintingTest {
	/**
	 * Size of every image paint() creates; each rectangle passed to ink() must lie inside it,
	 * because BufferedImage.getRGB throws for coordinates outside the image.
	 */
	private static final int W = 600, H = 400;

	@Test
	public void paperPaintsEachCellInsideItsBounds() {
		// The bounds of each cell added to the page; the check after painting sums ink over them,
		// so these rectangles must not overlap or shared pixels would be counted twice.
		List<Rectangle> cells = new ArrayList<>();
		Page body = new Page();
		body.setPainterBounds(0, 0, W, H);

		StyleAttributes wrapRight = Styles.getDefaultSA();
		wrapRight.setWrapText(true);
		wrapRight.setHorizontalAlign(Styles.HorizontalAlignment.RIGHT);
		LabelCell label = new LabelCell();
		label.setText("alpha beta gamma delta epsilon zeta");
		label.setStyle(Styles.getStyle(wrapRight));
		// The text is far wider than 100 px, so with wrapping on it takes several lines, each
		// pushed to the right edge.
		add(body, label, new Rectangle(10, 10, 100, 60), cells);

		StyleAttributes boxed = Styles.getDefaultSA();
		for (Styles.Position p : Styles.Position.values())
			boxed.setBorderLineStyle(p, LineStyle.SINGLE_LINE);
		StyleCell styleCell = new StyleCell();
		styleCell.setStyle(Styles.getStyle(boxed));
		styleCell.setBorderMode(StyleCell.BORDER_MODE_TOPLEFTRIGHTBOTTOM);
		TableSplitRectInfo split = new TableSplitRectInfo(0, 0, 0, 0, ISplitRectInfo.RELATE_TO_UPLEFT, null, null);
		split.setXSplitOffs(new double[0]);
		split.setYSplitOffs(new double[0]);
		split.setText("Qty", 0);
		split.setText("Item", 1);
		styleCell.setDiagonalInfo(split);
		add(body, styleCell, new Rectangle(130, 10, 120, 60), cells);

		CurrencyCell currency = new CurrencyCell();
		currency.setValue("1234.56");
		currency.setIntegerDigitCount(4);
		add(body, currency, new Rectangle(270, 10, 120, 30), cells);

		StyleAttributes leftLine = Styles.getDefaultSA();
		leftLine.setBorderLineStyle(Styles.Position.LEFT, LineStyle.SINGLE_LINE);
		R1PLabelCell divided = new R1PLabelCell();
		divided.setText("123");
		divided.setDivideCharNums(5);
		divided.setCurrencyColumnSupport(true);
		divided.setStyle(Styles.getStyle(leftLine));
		add(body, divided, new Rectangle(410, 10, 100, 30), cells);

		BufferedImage blue = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		fill(blue, Color.BLUE);
		ImageCell image = new ImageCell();
		image.setImage(blue);
		add(body, image, new Rectangle(10, 100, 60, 40), cells);

		Map<String, Object> config = new HashMap<>();
		config.put("barcode", "ABC-123");
		config.put("barcodeType", "CODE_128");
		config.put("showText", true);
		BarCodeCell barcode = new BarCodeCell();
		barcode.setConfig(config);
		add(body, barcode, new Rectangle(100, 100, 200, 50), cells);

		// The line runs from (320,100) to (380,140); bounds of 61 by 41 keep both end pixels
		// inside the rectangle counted for it.
		add(body, new LineCell(320, 100, 380, 140), new Rectangle(320, 100, 61, 41), cells);
		// Two by two table, 143 by 43: the column split falls near x 471 and the row split near y
		// 121, which the checks below rely on.
		TableCell table = new TableCell(2, 2);
		table.setValue(1, 1, "x");
		// Merges row 0 across both columns, so only the second row has the middle vertical line.
		table.addMerge(0, 0, 0, 1);
		table.setPainterBounds(400, 100, 143, 43);
		body.addPainter(table);
		cells.add(new Rectangle(400, 100, 143, 43));

		// Going by the header test, where Paper(2) shows "Page 3", the argument is a zero-based
		// page index.
		Paper paper = new Paper(0);
		paper.setPainterSize(W, H);
		paper.setBody(body);
		BufferedImage img = paint(paper, new PainterInfo());

		for (Rectangle r : cells)
			assertTrue("ink in " + r, ink(img, r) > 0);
		// Holds only because the rectangles are disjoint: equal totals mean no pixel outside any
		// cell was inked.
		assertEquals("blank outside the cells", ink(img, new Rectangle(0, 0, W, H)), cells.stream().mapToInt(r -> ink(img, r)).sum());
		// 右对齐折行：多行，且每行贴右边
		assertTrue(ink(img, new Rectangle(10, 30, 100, 20)) > 0);
		// A strip at the left edge of the label must stay blank, since right-aligned lines shorter
		// than the cell start further right.
		assertEquals(0, ink(img, new Rectangle(10, 26, 15, 20)));
		// 斜线：对角线上的点，及两个三角形里的文字
		assertTrue(ink(img, new Rectangle(189, 39, 3, 3)) > 0);
		assertTrue(ink(img, new Rectangle(196, 14, 50, 13)) > 0);
		assertTrue(ink(img, new Rectangle(134, 28, 26, 20)) > 0);
		// 金额格：元与角之间的红线，首栏"1"与末栏"6"
		assertEquals(Color.RED.getRGB(), img.getRGB(270 + 80, 25));
		assertTrue(ink(img, new Rectangle(273, 12, 14, 26)) > 0 && ink(img, new Rectangle(373, 12, 14, 26)) > 0);
		// 分栏字：5栏右对齐，前两栏只有栏线
		assertEquals(0, ink(img, new Rectangle(414, 12, 13, 26)) + ink(img, new Rectangle(434, 12, 13, 26)));
		assertTrue(ink(img, new Rectangle(494, 12, 13, 26)) > 0);
		// The 10 by 10 blue image is scaled into 60 by 40 at (10,100); (40,120) is its centre.
		assertEquals(Color.BLUE.getRGB(), img.getRGB(40, 120));
		// Midpoint of the line cell's segment, (350,120).
		assertTrue(ink(img, new Rectangle(349, 119, 3, 3)) > 0);
		// 表格：合并的首行没有中间竖线，第二行有；右下格有文字
		assertEquals(0, ink(img, new Rectangle(471, 103, 1, 16)));
		assertTrue(ink(img, new Rectangle(471, 123, 1, 16)) > 0 && ink(img, new Rectangle(475, 123, 65, 18)) > 0);
		// Along y 110 across the barcode, bars and gaps change colour more than 20 times.
		assertTrue(transitions(img, 100, 300, 110) > 20);
	}

	@Test
	public void shrinkTextFitsLongTextIntoItsCell() {
		Style style = shrinkStyle(20);
		String text = "The quick brown fox jumps over the lazy dog again";
		// A 1 by 1 image just supplies a Graphics2D for font metrics.
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		ComplexTextRenderer renderer = new ComplexTextRenderer();
		ComplexTextRenderer.DrawingInfo info = renderer.thickAdjust(g, text, 80, 30, style);
		renderer.thinAdjust(g, new Rectangle(0, 0, 80, 30), info, style);
		// Starting from size 20, the two adjustment passes must shrink the font into the range 2
		// to 10 for an 80 by 30 box.
		assertTrue(info.getFontSizeF() > 2 && info.getFontSizeF() < 10);

		LabelCell cell = new LabelCell();
		cell.setText(text);
		cell.setStyle(style);
		cell.setPainterBounds(50, 50, 80, 30);
		Page page = new Page();
		page.setPainterBounds(0, 0, 200, 200);
		page.addPainter(cell);
		BufferedImage img = paint(page, new PainterInfo());
		Rectangle bounds = new Rectangle(50, 50, 80, 30);
		assertEquals(ink(img, new Rectangle(0, 0, 200, 200)), ink(img, bounds));
		// Ink in the lower half of the cell shows the text was wrapped onto more than one line,
		// not only shrunk onto one.
		assertTrue(ink(img, new Rectangle(50, 65, 80, 15)) > 0);
	}

	@Test
	public void shrinkTextEndsNoSmallerThanASizeThatFits() {
		Style style = shrinkStyle(20);
		String text = "The quick brown fox jumps over the lazy dog again";
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		Rectangle rect = new Rectangle(0, 0, 80, 60);
		ComplexTextRenderer renderer = new ComplexTextRenderer();
		ComplexTextRenderer.DrawingInfo info = renderer.thickAdjust(g, text, rect.width, rect.height, style);
		renderer.thinAdjust(g, rect, info, style);
		float fit = info.getFontSizeF();
		// 从放得下的字号再细调一次：试大了放不下时退回放得下的字号，不会更小
		ComplexTextRenderer.DrawingInfo again = ComplexTextRenderer.DrawingInfo.create(text, fit, 0f, 0f, 0f);
		again.updateFontSize(fit, style, rect.height, g);
		renderer.thinAdjust(g, rect, again, style);
		assertTrue(again.getFontSizeF() + " < " + fit, again.getFontSizeF() >= fit);
	}

	@Test
	public void shrinkTextCarriesWholeWordsToTheNextLine() {
		BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
		fill(img, Color.WHITE);
		new ComplexTextRenderer().draw(img.createGraphics(), new Rectangle(0, 0, 70, 80), "Total amount due today",
				shrinkStyle(12));
		// "Total" / "amount" / "due today"：词不拆开，三行
		int lines = 0;
		// Counts a text line at each row with ink whose previous row is blank, or which is row 0.
		for (int y = 0; y < 80; y++)
			if (ink(img, new Rectangle(0, y, 70, 1)) > 0 && (y == 0 || ink(img, new Rectangle(0, y - 1, 70, 1)) == 0))
				lines++;
		assertEquals(3, lines);
	}

	@Test
	public void headerShowsThePageNumber() {
		HeadFootModel model = new HeadFootModel();
		model.addRow(new HeadFootRow("Page &[Page]", null));
		HeaderFooter header = new HeaderFooter();
		header.setModel(model);
		header.setPainterBounds(0, 0, 300, 30);
		Paper paper = new Paper(2);
		paper.setPainterSize(300, 100);
		paper.setHeader(header);
		PainterInfo info = new PainterInfo();
		BufferedImage img = paint(paper, info);
		// Reads the display text after painting; the cast assumes the header's first painter is a
		// LabelCell.
		assertEquals("Page 3", ((LabelCell) header.getAllPainter().get(0)).getDisplayText(info));
		assertTrue(ink(img, new Rectangle(0, 0, 300, 30)) > 0);
	}

	@Test
	public void cellWithoutItsOwnBorderDrawsTheNeighboursSharedEdge() {
		StyleCell cell = new StyleCell();
		cell.setBorderMode(StyleCell.BORDER_MODE_TOPLEFTRIGHTBOTTOM);
		cell.setPainterBounds(10, 10, 50, 30);
		StyleAttributes rightLine = Styles.getDefaultSA();
		// The cell has no border of its own; its west neighbour's right border is a double line,
		// which this cell draws on its left edge.
		rightLine.setBorderLineStyle(Styles.Position.RIGHT, LineStyle.DOUBLE_LINE_A);
		cell.setAroundStyles(Styles.Dir.WEST, Styles.getStyle(rightLine));
		BufferedImage img = paint(cell, new PainterInfo());
		// Two one-pixel lines over 30 rows give 2 * 30 inked pixels in the first 3 columns.
		assertEquals(2 * 30, ink(img, new Rectangle(10, 10, 3, 30)));
		assertEquals(0, ink(img, new Rectangle(13, 10, 47, 30)));
	}

	@Test
	public void currencyCellPaintedWhileAnotherThreadPaintsKeepsItsDigits() {
		CurrencyCell other = new CurrencyCell();
		other.setValue("7");
		other.setIntegerDigitCount(2);
		other.setDecimalDigitCount(0);
		other.setPainterBounds(0, 0, 40, 30);
		CurrencyCell cell = new CurrencyCell();
		cell.setIntegerDigitCount(4);
		cell.setPainterBounds(0, 0, 120, 30);
		cell.setValue(new Object() {
			// Makes the other painting happen only once, on the first toString() call.
			private boolean othersTurn = true;

			@Override
			public String toString() {
				if (othersTurn) { // 读金额的当口，另一线程画另一个金额格
					othersTurn = false;
					// Joining before returning keeps the other cell's painting inside this cell's
					// read of its value.
					Thread t = new Thread(() -> paint(other, new PainterInfo()));
					t.start();
					try {
						t.join();
					} catch (InterruptedException e) {
						throw new IllegalStateException(e);
					}
				}
				return "12.34";
			}
		});
		BufferedImage img = paint(cell, new PainterInfo());
		// 6栏各20：第3栏是"1"（按本格2位小数，而非另一格的0位）
		assertTrue(ink(img, new Rectangle(43, 2, 14, 26)) > 0);
	}

	private static Style shrinkStyle(int fontSize) {
		StyleAttributes sa = Styles.getDefaultSA();
		sa.setWrapText(true);
		sa.setShrinkText(true);
		sa.setFontSize(fontSize);
		return Styles.getStyle(sa);
	}

	/**
	 * Sets the bounds before adding, and records the same rectangle for the checks on total ink.
	 */
	private static void add(Page body, PainterCell cell, Rectangle r, List<Rectangle> cells) {
		cell.setPainterBounds(r.x, r.y, r.width, r.height);
		body.addPainter(cell);
		cells.add(r);
	}

	/**
	 * Paints onto a fresh white W by H image, so ink() counts only what this painter drew.
	 */
	private static BufferedImage paint(IPainter painter, PainterInfo info) {
		BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
		fill(img, Color.WHITE);
		Graphics2D g = img.createGraphics();
		painter.painting(g, info);
		g.dispose();
		return img;
	}

	private static void fill(BufferedImage img, Color color) {
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.dispose();
	}

	/** 区域内非白像素数 */
	private static int ink(BufferedImage img, Rectangle r) {
		int n = 0;
		for (int x = r.x; x < r.x + r.width; x++)
			for (int y = r.y; y < r.y + r.height; y++)
				if ((img.getRGB(x, y) & 0xffffff) != 0xffffff)
					n++;
		return n;
	}

	/** 一行上黑白交替的次数 */
	private static int transitions(BufferedImage img, int x0, int x1, int y) {
		int n = 0;
		// Compares each pixel with its left neighbour; counting a change in either direction.
		for (int x = x0 + 1; x < x1; x++)
			if (img.getRGB(x, y) != img.getRGB(x - 1, y))
				n++;
		return n;
	}
}
