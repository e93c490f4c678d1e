/*
 * Collects what one paper sends to a spreadsheet: a fixed height and an ordered list of text
 * cells, each placed by its own x, y, width and height.
 */
package kd.bos.print.core.ctrl.print.xls.widget;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.kdf.util.style.Style;

/**
 * 一张纸导出到表格的内容：纸张高度与各文本格（纸张上的绝对位置，像素）
 */
public class XlsPaper {
	private final float height;
	/**
	 * Cells keep the order of addCell calls, and getCells hands out this list itself, so callers
	 * see later additions and can change it.
	 */
	private final List<XlsCell> cells = new ArrayList<>();

	public XlsPaper(float height) {
		this.height = height;
	}

	public float getHeight() {
		return height;
	}

	public List<XlsCell> getCells() {
		return cells;
	}

	public void addCell(float x, float y, float w, float h, String text, Style style) {
		cells.add(new XlsCell(x, y, w, h, text, style));
	}

	public static class XlsCell {
		public final float x;
		public final float y;
		public final float w;
		public final float h;
		public final String text;
		public final Style style;

		XlsCell(float x, float y, float w, float h, String text, Style style) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
			this.text = text;
			this.style = style;
		}
	}
}
