/*
 * Shared view for text cells. After the background it takes the display text from the cell and
 * draws it, either rotated by hand or through R1PrintStringRender inside the content bounds
 * StyleRender derives from the style. Borders are drawn last over the whole cell.
 */
package kd.bos.print.core.model.ui.view;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import kd.bos.print.core.ctrl.kdf.util.render.BorderRender;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintStringRender;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.PainterInfo;

/**
 * 文本格视图：背景、文本（分栏字、折行、收缩由R1PrintStringRender选择）、四边边框；旋转的文本居中画一行
 */
public class LabelCellView extends BasicPainterView {
	protected static LabelCellView labelUI = new LabelCellView();
	private static final BorderRender borderRender = new BorderRender();
	private static final BorderRender.BorderInfo ALL_SIDES = new BorderRender.BorderInfo(0, 0, 15);

	public static BasicPainterView createPainterView() {
		return labelUI;
	}

	@Override
	public void paint(Graphics g, IPainter painter, PainterInfo info) {
		super.paint(g, painter, info);
		LabelCell cell = (LabelCell) painter;
		// A cell without a style falls back to the default style, so font, rotation and borders
		// are always defined.
		Style style = cell.getStyle() != null ? cell.getStyle() : Styles.getDefaultStyle();
		String text = cell.getDisplayText(info);
		// Any nonzero rotation bypasses R1PrintStringRender, so rotated text gets no wrapping or
		// shrinking.
		if (style.getRotation() != 0) {
			drawRotated((Graphics2D) g, cell, text, style);
		} else {
			R1PrintStringRender.getInstance().drawText(g,
					StyleRender.getContentBounds((int) cell.getWidth(), (int) cell.getHeight(), style), text == null ? "" : text, style, cell);
		}
		// Borders come after the text, so they sit on top of it, and they are drawn even when the
		// text is empty.
		borderRender.draw(g, new Rectangle2D.Float(0, 0, cell.getWidth(), cell.getHeight()), ALL_SIDES, style);
	}

	private void drawRotated(Graphics2D g, LabelCell cell, String text, Style style) {
		if (text == null || text.isEmpty())
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		// Rotates by the style's angle in degrees around the cell center.
		g2.rotate(Math.toRadians(style.getRotation()), cell.getWidth() / 2, cell.getHeight() / 2);
		g2.setFont(style.getFont());
		g2.setColor(style.getFontColor());
		FontMetrics fm = g2.getFontMetrics();
		// x centers the string width, and y centers the line height and adds the ascent to reach
		// the baseline. For a 100x40 cell with string width 60, height 14 and ascent 11, x = 20
		// and y = 13 + 11 = 24.
		g2.drawString(text, (cell.getWidth() - fm.stringWidth(text)) / 2, (cell.getHeight() - fm.getHeight()) / 2 + fm.getAscent());
		g2.dispose();
	}
}
