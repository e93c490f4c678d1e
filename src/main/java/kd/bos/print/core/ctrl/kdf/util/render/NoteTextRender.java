/*
 * Draws a cell's text into a child Graphics that is clipped and translated to the clip bounds, so
 * all coordinates are relative to the cell. Styles that wrap text are handed whole to
 * AdjustHeightRenderer. Otherwise one line is placed according to the style's alignment, with
 * optional underline and strike-through, and one shared instance serves all callers.
 */
package kd.bos.print.core.ctrl.kdf.util.render;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.print.common.AdjustHeightRenderer;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;

/**
 * 普通（非收缩）文本渲染：折行文本交给AdjustHeightRenderer（含标点避头尾），否则画一行，按样式对齐、下划线、删除线
 */
public class NoteTextRender {
	private static final NoteTextRender INSTANCE = new NoteTextRender();

	public static NoteTextRender shareInstance() {
		return INSTANCE;
	}

	public void draw(Graphics g, Shape clip, LineWrapParam param, Style style) {
		draw(g, clip, param.getText(), style);
	}

	public void draw(Graphics g, Shape clip, Object o, Style style) {
		String text = o.toString();
		Rectangle r = clip.getBounds();
		// The child graphics is disposed in finally, so font and colour changes never reach the
		// caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create(r.x, r.y, r.width, r.height);
		try {
			if (style.isWrapText()) {
				AdjustHeightRenderer.draw(g2, new Rectangle(0, 0, r.width, r.height), text, style);
				return;
			}
			g2.setFont(style.getFont());
			g2.setColor(style.getFontColor());
			FontMetrics fm = g2.getFontMetrics();
			int w = fm.stringWidth(text);
			// Left alignment starts at x=1, and right alignment leaves 1 pixel at the right edge;
			// with width 100 and text width 40, x is 30 when centred and 59 when right-aligned.
			int x = style.getHorizontalAlign() == Styles.HorizontalAlignment.CENTER ? (r.width - w) / 2
					: style.getHorizontalAlign() == Styles.HorizontalAlignment.RIGHT ? r.width - w - 1 : 1;
			// Sets the baseline: TOP places it at the ascent, MIDDLE centres the font height, and
			// any other value places it one descent above the bottom edge.
			int y = style.getVerticalAlign() == Styles.VerticalAlignment.TOP ? fm.getAscent()
					: style.getVerticalAlign() == Styles.VerticalAlignment.MIDDLE ? (r.height - fm.getHeight()) / 2 + fm.getAscent()
							: r.height - fm.getDescent();
			g2.drawString(text, x, y);
			if (style.isUnderline())
				g2.draw(new Line2D.Float(x, y + 1, x + w, y + 1));
			if (style.isStrikeThrough()) {
				// The strike line sits one third of the ascent above the baseline.
				float sy = y - fm.getAscent() / 3f;
				g2.draw(new Line2D.Float(x, sy, x + w, sy));
			}
		} finally {
			g2.dispose();
		}
	}
}
