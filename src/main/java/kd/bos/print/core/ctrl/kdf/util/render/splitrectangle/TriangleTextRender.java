/*
 * Paints the text of one triangle in a diagonally split header cell, described by a TriangleInfo,
 * and can first fill the triangle's shape. Lean text is drawn as one rotated line about the
 * triangle's weight point. Other text is broken character by character into the row rectangles
 * that TriangleInfo computes. With auto zoom, both paths shrink the font one point at a time until
 * the text fits or the size reaches 1; the TriangleInfo's own style takes precedence over the
 * passed style.
 */
package kd.bos.print.core.ctrl.kdf.util.render.splitrectangle;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.kdf.util.render.AbstractBasicRender;
import kd.bos.print.core.ctrl.kdf.util.style.Style;

/**
 * 斜线表头中一个三角形的文本：倾斜时沿斜边方向居中画一行，否则按三角形内的行矩形依次排字；自动缩放时缩小字号直到放下
 */
public class TriangleTextRender extends AbstractBasicRender {

	@Override
	public void draw(Graphics g, Shape clip, Object o, Style style) {
		TriangleInfo ti = (TriangleInfo) o;
		Style st = ti.getStyle() != null ? ti.getStyle() : style;
		// Works on a copy of the graphics, so dispose discards the rotation and font changes.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			if (ti.isDrawBackground() && st.getBackground() != null) {
				g2.setColor(st.getBackground());
				g2.fill(ti.getAwtShape());
			}
			String text = ti.getText();
			if (text == null || text.isEmpty())
				return;
			g2.setColor(st.getFontColor());
			if (ti.isLean())
				drawLean(g2, ti, text, st.getFont());
			else
				drawWrapped(g2, ti, text, st.getFont());
		} finally {
			g2.dispose();
		}
	}

	private void drawLean(Graphics2D g2, TriangleInfo ti, String text, Font font) {
		Point2D cp = ti.getWeightPoint();
		Rectangle2D bounds = ti.getAwtShape().getBounds2D();
		// The allowed text width is half the bounding box's diagonal; a 60×80 box allows 50
		// pixels.
		double length = Math.hypot(bounds.getWidth(), bounds.getHeight()) / 2;
		FontMetrics fm = g2.getFontMetrics(font);
		while (ti.isAutoZoom() && fm.stringWidth(text) > length && font.getSize2D() > 1) {
			font = font.deriveFont(font.getSize2D() - 1);
			fm = g2.getFontMetrics(font);
		}
		g2.setFont(font);
		// Rotates by the arctangent of the suggested slope about the weight point, so the text
		// stays there; the string is centred horizontally on that point and roughly vertically by
		// half the ascent.
		g2.rotate(Math.atan(ti.getSuggestLeanDrgee()), cp.getX(), cp.getY());
		g2.drawString(text, (float) (cp.getX() - fm.stringWidth(text) / 2.0), (float) (cp.getY() + fm.getAscent() / 2.0 - 1));
	}

	private void drawWrapped(Graphics2D g2, TriangleInfo ti, String text, Font font) {
		while (true) {
			FontMetrics fm = g2.getFontMetrics(font);
			ArrayList<Rectangle2D> rects = new ArrayList<>();
			ArrayList<Rectangle2D> down = new ArrayList<>();
			// Row rectangles are recomputed for each font size because they depend on the font
			// metrics. The down rectangles are appended after the others, so they are filled last.
			ti.calcWrapTextRects(rects, down, fm);
			rects.addAll(down);
			List<String> lines = new ArrayList<>();
			// Stops when all the text fits, when shrinking is off, or when the size has reached 1;
			// whatever layout placed is then drawn, so the text may be cut short.
			if (layout(text, rects, fm, lines) || !ti.isAutoZoom() || font.getSize2D() <= 1) {
				g2.setFont(font);
				for (int i = 0; i < lines.size(); i++) {
					Rectangle2D r = rects.get(i);
					String line = lines.get(i);
					g2.drawString(line, (float) (r.getX() + (r.getWidth() - fm.stringWidth(line)) / 2), (float) r.getY() + fm.getAscent());
				}
				return;
			}
			font = font.deriveFont(font.getSize2D() - 1);
		}
	}

	/** 把文本依次排入各行矩形，返回是否全部放下 */
	private boolean layout(String text, List<Rectangle2D> rects, FontMetrics fm, List<String> lines) {
		// Fills rectangles greedily: each takes the longest prefix of the remaining text that fits
		// its width, so if only 4 characters fit the first row, the fifth starts the second. A
		// rectangle too narrow for one character gets an empty line.
		int pos = 0;
		for (int i = 0; i < rects.size() && pos < text.length(); i++) {
			int end = pos;
			while (end < text.length() && fm.stringWidth(text.substring(pos, end + 1)) <= rects.get(i).getWidth())
				end++;
			lines.add(text.substring(pos, end));
			pos = end;
		}
		return pos == text.length();
	}
}
