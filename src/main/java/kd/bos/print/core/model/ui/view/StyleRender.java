/*
 * Static helpers that paint a cell from its Style: a shared background renderer, text drawn
 * through the string renderer, split-header text drawn through one shared splitter, and the inner
 * content box left after padding and borders. The black-and-white flag is static, so setting it
 * changes background painting for every later caller until it is set again.
 */
package kd.bos.print.core.model.ui.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import kd.bos.print.core.ctrl.kdf.util.render.AbstractBasicRender;
import kd.bos.print.core.ctrl.kdf.util.render.BorderRender;
import kd.bos.print.core.ctrl.kdf.util.render.splitrectangle.AbstractTableSplitRectInfo;
import kd.bos.print.core.ctrl.kdf.util.render.splitrectangle.SplitRectTextRenderImp;
import kd.bos.print.core.ctrl.kdf.util.style.Rect;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintStringRender;

/**
 * 按样式绘制单元格的背景、文本、斜线表头与边框
 */
public class StyleRender {
	/**
	 * Read by the background renderer on each draw, not when the renderer is built.
	 */
	private static boolean blackWhite;
	private static final BorderRender borderRender = new BorderRender();
	private static final SplitRectTextRenderImp splitRender = new SplitRectTextRenderImp();
	private static final AbstractBasicRender cellBackRender = new AbstractBasicRender() {
		@Override
		public void draw(Graphics g, Shape clip, Object o, Style style) {
			// A null background leaves the area untouched, so whatever was painted before shows
			// through.
			if (!blackWhite && style.getBackground() != null) {
				g.setColor(style.getBackground());
				((Graphics2D) g).fill(clip);
			}
		}
	};

	private StyleRender() {
	}

	/** 黑白打印时不画样式背景色 */
	public static void setBlackWhite(boolean isBlackWhite) {
		blackWhite = isBlackWhite;
	}

	public static BorderRender getBorderRender2() {
		return borderRender;
	}

	public static AbstractBasicRender getCellBackRender() {
		return cellBackRender;
	}

	/** @param encode 输出编码，文本绘制不用 */
	public static void drawText(Graphics g, Rectangle2D.Float rect, String text, Style style, String encode) {
		R1PrintStringRender.getInstance().drawText(g, rect.getBounds(), text, style, null);
	}

	public static void drawSplitRectText(Graphics2D g, Rectangle2D.Float rect, AbstractTableSplitRectInfo info) {
		// Split-header text is always drawn with the default style, not the cell's own style.
		splitRender.draw(g, rect, info, Styles.getDefaultStyle());
	}

	/** 宽w高h的格子去掉内边距和边框后的内容区 */
	public static Rectangle getContentBounds(int w, int h, Style style) {
		Rect padding = style.getPadding();
		int left = padding.getLeft() + style.getBorderLineStyle(Styles.Position.LEFT).getWidth();
		int top = padding.getTop() + style.getBorderLineStyle(Styles.Position.TOP).getWidth();
		int right = padding.getRight() + style.getBorderLineStyle(Styles.Position.RIGHT).getWidth();
		int bottom = padding.getBottom() + style.getBorderLineStyle(Styles.Position.BOTTOM).getWidth();
		// Each side's inset is its padding plus that side's border width. For a 100x40 cell with
		// padding 2 and 1-wide borders all round, the result is (3,3,94,34). A cell narrower than
		// its insets gets width 0 instead of a negative width.
		return new Rectangle(left, top, Math.max(0, w - left - right), Math.max(0, h - top - bottom));
	}
}
