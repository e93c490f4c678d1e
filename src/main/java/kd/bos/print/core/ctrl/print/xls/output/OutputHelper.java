/*
 * Lays out the text cells of successive XlsPaper pages on one POI sheet, created on first use. For
 * each paper, handPaper builds row boundaries from the cell edges and snaps each cell to the
 * nearest rows and to columns horIndent pixels wide. It skips cells that overlap earlier ones,
 * merges cells spanning several slots, and adds a page break after the paper. Cell styles are
 * cached by font and alignment. endOutput gives every column up to the widest one reached the same
 * width.
 */
package kd.bos.print.core.ctrl.print.xls.output;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.ctrl.print.xls.widget.XlsPaper;

/**
 * 把各张纸的文本格写进一个工作表：列取 horIndent 像素的等宽网格，
 * 行取纸上各格的上下沿（相距小于 verIndent 的并为一条），纸与纸上下相接并分页
 */
public class OutputHelper {
	private final Workbook workbook;
	private Sheet sheet;
	/**
	 * The sheet row where the next paper starts; it grows by each paper's row count.
	 */
	private int rowOffset;
	/**
	 * The highest exclusive column end seen across all papers, used by endOutput.
	 */
	private int maxColumn;
	/**
	 * Caches one CellStyle per font and alignment key, so equal keys reuse one workbook style.
	 */
	private final Map<String, CellStyle> styleMap = new HashMap<>();

	public OutputHelper(Workbook workbook) {
		this.workbook = workbook;
	}

	public void handPaper(XlsPaper paper, int horIndent, int verIndent) {
		if (sheet == null)
			sheet = workbook.createSheet();
		// Non-positive indents are raised to 1 so the column division and edge merging still work.
		int unit = Math.max(1, horIndent);
		List<Float> ys = rowEdges(paper, Math.max(1, verIndent));
		// Each gap between consecutive edges becomes one row, with its height converted from
		// pixels to points.
		Row[] rows = new Row[ys.size() - 1];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = sheet.createRow(rowOffset + i);
			rows[i].setHeightInPoints(toPoint(ys.get(i + 1) - ys.get(i)));
		}
		boolean[][] used = new boolean[rows.length][];
		for (XlsPaper.XlsCell one : paper.getCells()) {
			// Edges snap to the nearest boundary, and r2 is at least r1 + 1. With edges [0, 20,
			// 45, 100], a cell at y 18 with h 30 gets r1 = 1 (edge 20) and bottom 48 snaps to 2
			// (edge 45), so it spans one row.
			int r1 = nearest(ys, one.y);
			int r2 = Math.max(r1 + 1, nearest(ys, one.y + one.h));
			// With unit 10, x 23 and w 41: c1 = round(2.3) = 2 and c2 = round(6.4) = 6, so the
			// cell spans four columns.
			int c1 = Math.round(one.x / unit);
			int c2 = Math.max(c1 + 1, Math.round((one.x + one.w) / unit));
			// A cell that snaps to the last edge has no row to start in. A cell overlapping an
			// earlier one is dropped, so the first cell in getCells order wins.
			if (r1 >= rows.length || isUsed(used, r1, r2, c1, c2))
				continue;
			markUsed(used, r1, r2, c1, c2);
			Cell cell = rows[r1].createCell(c1);
			cell.setCellValue(one.text);
			cell.setCellStyle(getCellStyle(one.style));
			if (r2 - r1 > 1 || c2 - c1 > 1)
				sheet.addMergedRegionUnsafe(new CellRangeAddress(rowOffset + r1, rowOffset + r2 - 1, c1, c2 - 1));
			maxColumn = Math.max(maxColumn, c2);
		}
		rowOffset += rows.length;
		// The break falls after the paper's last row, so each paper starts on a new printed page.
		if (rowOffset > 0)
			sheet.setRowBreak(rowOffset - 1);
	}

	/** 各格的上下沿与纸的上下沿，排序后把相距小于 indent 的并掉 */
	private static List<Float> rowEdges(XlsPaper paper, int indent) {
		TreeSet<Float> all = new TreeSet<>();
		// The paper's top and bottom are always candidate edges, and the TreeSet sorts them and
		// drops exact duplicates.
		all.add(0F);
		all.add(paper.getHeight());
		for (XlsPaper.XlsCell one : paper.getCells()) {
			all.add(one.y);
			all.add(one.y + one.h);
		}
		List<Float> edges = new ArrayList<>();
		for (Float y : all) {
			// Edges are kept greedily from the top, and one closer than indent to the last kept
			// edge is dropped; with indent 5, the values 0, 3, 8, 20 keep 0, 8, 20.
			if (edges.isEmpty() || y - edges.get(edges.size() - 1) >= indent)
				edges.add(y);
		}
		return edges;
	}

	private static int nearest(List<Float> edges, float value) {
		// A linear scan in which only a strictly closer edge replaces best, so ties keep the lower
		// index.
		int best = 0;
		for (int i = 1; i < edges.size(); i++) {
			if (Math.abs(edges.get(i) - value) < Math.abs(edges.get(best) - value))
				best = i;
		}
		return best;
	}

	private static boolean isUsed(boolean[][] used, int r1, int r2, int c1, int c2) {
		for (int r = r1; r < Math.min(r2, used.length); r++) {
			// A row never marked is null and counts as free, and columns beyond a row's array are
			// free too.
			for (int c = c1; used[r] != null && c < Math.min(c2, used[r].length); c++) {
				if (used[r][c])
					return true;
			}
		}
		return false;
	}

	private static void markUsed(boolean[][] used, int r1, int r2, int c1, int c2) {
		for (int r = r1; r < Math.min(r2, used.length); r++) {
			if (used[r] == null || used[r].length < c2) {
				// Rows grow to at least 64 columns, or to c2 if larger, keeping the earlier marks.
				boolean[] row = new boolean[Math.max(c2, 64)];
				if (used[r] != null)
					System.arraycopy(used[r], 0, row, 0, used[r].length);
				used[r] = row;
			}
			for (int c = c1; c < c2; c++)
				used[r][c] = true;
		}
	}

	private CellStyle getCellStyle(Style style) {
		Font font = style == null ? null : style.getFont();
		Styles.HorizontalAlignment align = style == null ? null : style.getHorizontalAlign();
		// Only the font name, size and style bits plus the alignment form the key; a 12-point bold
		// SansSerif centred gives "SansSerif121|center", and a null alignment gives "|null" at the
		// end.
		String key = (font == null ? "" : font.getName() + font.getSize() + font.getStyle()) + "|" + align;
		CellStyle cellStyle = styleMap.get(key);
		if (cellStyle == null) {
			cellStyle = workbook.createCellStyle();
			cellStyle.setWrapText(true);
			cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			// LEFT or null leaves POI's default alignment.
			if (align == Styles.HorizontalAlignment.CENTER)
				cellStyle.setAlignment(HorizontalAlignment.CENTER);
			else if (align == Styles.HorizontalAlignment.RIGHT)
				cellStyle.setAlignment(HorizontalAlignment.RIGHT);
			if (font != null) {
				org.apache.poi.ss.usermodel.Font xlsFont = workbook.createFont();
				xlsFont.setFontName(font.getName());
				// The AWT font size is taken directly as points and truncated to short.
				xlsFont.setFontHeightInPoints((short) font.getSize());
				xlsFont.setBold(font.isBold());
				xlsFont.setItalic(font.isItalic());
				cellStyle.setFont(xlsFont);
			}
			styleMap.put(key, cellStyle);
		}
		return cellStyle;
	}

	private static float toPoint(float pixel) {
		// At 96 dpi, 20 pixels become 15 points.
		return pixel * 72F / KDPrinterUtils.SCREEN_RESOLUTION;
	}

	/**
	 * 设列宽：每列 horIndent 像素（Excel 列宽以 1/256 个 7 像素宽的字符计，96 像素每英寸）
	 */
	public void endOutput(int horIndent, int verIndent) {
		// Makes sure a sheet exists even when no paper was handed in.
		if (sheet == null)
			sheet = workbook.createSheet();
		// Points are converted back to 96-dpi pixels, divided by 7 pixels per character and scaled
		// to 1/256 units; horIndent 14 at 96 dpi gives 10.5 pt, 14 px, 2 characters and width 512.
		int width = Math.round(toPoint(Math.max(1, horIndent)) * 96F / 72F / 7F * 256F);
		for (int c = 0; c < maxColumn; c++)
			sheet.setColumnWidth(c, width);
	}

	/**
	 * Emptying the cache makes later cells get newly created styles.
	 */
	public void clearStyleMap() {
		styleMap.clear();
	}
}
