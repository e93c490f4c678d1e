/*
 * Draws up to four sides of one table cell as 1-pixel lines along the inner edges of the clip
 * bounds; a bit mask in BorderInfo selects the sides. Each side uses the cell's own border style.
 * If that side has no line and a holder is set, the neighbouring virtual cell in that direction
 * supplies its facing side, so a shared border shows from either cell. The previous graphics
 * colour and stroke are restored afterwards.
 */
package kd.bos.print.core.ctrl.kdf.util.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import kd.bos.print.core.ctrl.kdf.util.style.LineStyle;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;

/**
 * 单元格边框渲染：按BorderInfo的掩码画左、上、右、下边；本格无边框时取相邻格对应的边
 */
public class BorderRender extends AbstractBasicRender {
	/**
	 * Bit flags combined in BorderInfo.mask; for example LEFT|BOTTOM = 9 draws only those two
	 * sides.
	 */
	public static final int LEFT = 1;
	public static final int TOP = 2;
	public static final int RIGHT = 4;
	public static final int BOTTOM = 8;

	private IBorderHolder holder;
	/**
	 * When set, every line is drawn black whatever its configured colour.
	 */
	private boolean blackWhite;

	public static class BorderInfo {
		final int row;
		final int col;
		final int mask;

		public BorderInfo(int row, int col, int mask) {
			this.row = row;
			this.col = col;
			this.mask = mask;
		}
	}

	public void setHolder(IBorderHolder holder) {
		this.holder = holder;
	}

	public void setBlackWhite(boolean blackWhite) {
		this.blackWhite = blackWhite;
	}

	@Override
	public void draw(Graphics g, Shape clip, Object o, Style style) {
		BorderInfo info = (BorderInfo) o;
		Rectangle2D r = clip.getBounds2D();
		Graphics2D g2 = (Graphics2D) g;
		Color oldColor = g2.getColor();
		Stroke oldStroke = g2.getStroke();
		g2.setStroke(new BasicStroke(1));
		float x1 = (float) r.getX(), y1 = (float) r.getY();
		// Subtracting one keeps the right and bottom lines inside the clip; a 100×20 clip at the
		// origin puts the right line at x=99.
		float x2 = (float) r.getMaxX() - 1, y2 = (float) r.getMaxY() - 1;
		if ((info.mask & LEFT) != 0)
			side(g2, info, style, Styles.Position.LEFT, Styles.Dir.WEST, Styles.Position.RIGHT, new Line2D.Float(x1, y1, x1, y2), 1, 0);
		if ((info.mask & TOP) != 0)
			side(g2, info, style, Styles.Position.TOP, Styles.Dir.NORTH, Styles.Position.BOTTOM, new Line2D.Float(x1, y1, x2, y1), 0, 1);
		if ((info.mask & RIGHT) != 0)
			side(g2, info, style, Styles.Position.RIGHT, Styles.Dir.EAST, Styles.Position.LEFT, new Line2D.Float(x2, y1, x2, y2), -1, 0);
		if ((info.mask & BOTTOM) != 0)
			side(g2, info, style, Styles.Position.BOTTOM, Styles.Dir.SOUTH, Styles.Position.TOP, new Line2D.Float(x1, y2, x2, y2), 0, -1);
		g2.setColor(oldColor);
		g2.setStroke(oldStroke);
	}

	/** 画一条边；双线时向格内再画一条 */
	private void side(Graphics2D g2, BorderInfo info, Style style, Styles.Position pos, Styles.Dir dir, Styles.Position opposite,
			Line2D.Float line, int dx, int dy) {
		LineStyle lineStyle = style.getBorderLineStyle(pos);
		Color color = style.getBorderColor(pos);
		// Falls back to the neighbour's facing side; for example, an empty left border takes the
		// western neighbour's right border and its colour.
		if (lineStyle.isNullBorder() && holder != null) {
			Style neighbour = holder.getVirtualCellStyle(info.row, info.col, dir);
			if (neighbour != null) {
				lineStyle = neighbour.getBorderLineStyle(opposite);
				color = neighbour.getBorderColor(opposite);
			}
		}
		if (lineStyle.isNullBorder())
			return;
		g2.setColor(blackWhite ? Color.BLACK : color);
		g2.draw(line);
		if (lineStyle.isDouble()) {
			// The second line is shifted width-1 pixels toward the cell interior: 2 pixels for
			// DOUBLE_LINE_A (width 3) and 3 for DOUBLE_LINE_B (width 4).
			int off = lineStyle.getWidth() - 1;
			g2.draw(new Line2D.Float(line.x1 + dx * off, line.y1 + dy * off, line.x2 + dx * off, line.y2 + dy * off));
		}
	}
}
