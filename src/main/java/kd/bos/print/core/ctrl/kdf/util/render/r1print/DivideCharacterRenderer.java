/*
 * Draws text as one character per equal-width column. Instances are cached per column count and
 * border flag. draw derives alignment, font and divider colour from the style and target, then
 * hands them to the static drawColumns, which other renderers also call directly. Currency label
 * cells have dots and commas removed and are always right-aligned, so digits line up with fixed
 * columns.
 */
package kd.bos.print.core.ctrl.kdf.util.render.r1print;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.model.ui.component.R1PLabelCell;

/**
 * 分栏字：区域等分为n栏，每栏一个字符；金额栏去掉小数点与千分位并右对齐
 */
public class DivideCharacterRenderer {
	private static final Map<String, DivideCharacterRenderer> INSTANCES = new ConcurrentHashMap<>();

	private final int divideCharNums;
	private final boolean drawBorder;

	private DivideCharacterRenderer(int divideCharNums, boolean drawBorder) {
		this.divideCharNums = divideCharNums;
		this.drawBorder = drawBorder;
	}

	public static DivideCharacterRenderer shareInstance(int divideCharNums, boolean drawBorder) {
		// The key combines both settings, for example "8:true", so each distinct pair shares one
		// instance.
		return INSTANCES.computeIfAbsent(divideCharNums + ":" + drawBorder, k -> new DivideCharacterRenderer(divideCharNums, drawBorder));
	}

	public void draw(Graphics g, Rectangle rect, String text, Style style, Object target) {
		boolean currency = target instanceof R1PLabelCell && ((R1PLabelCell) target).isCurrencyColumnSupport();
		if (currency)
			text = text.replace(".", "").replace(",", "");
		boolean right = currency || style.getHorizontalAlign() == Styles.HorizontalAlignment.RIGHT;
		// Column dividers use the style's left border colour; without drawBorder the null colour
		// suppresses them.
		Color lineColor = drawBorder ? style.getBorderColor(Styles.Position.LEFT) : null;
		drawColumns((Graphics2D) g, rect, text, divideCharNums, right, style.getFont(), style.getFontColor(), lineColor);
	}

	/**
	 * 把区域等分为n栏，每栏居中画一个字符（多出的字符丢弃）；lineColor不为null时画栏间的分隔线
	 */
	public static void drawColumns(Graphics2D g, Rectangle2D r, String chars, int n, boolean alignRight, Font font, Color color,
			Color lineColor) {
		double colWidth = r.getWidth() / n;
		Color oldColor = g.getColor();
		Font oldFont = g.getFont();
		if (lineColor != null) {
			g.setColor(lineColor);
			for (int i = 1; i < n; i++) {
				double x = r.getX() + i * colWidth;
				g.draw(new Line2D.Double(x, r.getY(), x, r.getMaxY() - 1));
			}
		}
		g.setFont(font);
		g.setColor(color);
		FontMetrics fm = g.getFontMetrics();
		// Draws at most n characters: with n=5, right-aligned "1234567" shows "34567" and
		// left-aligned shows "12345". A shorter right-aligned text starts at column n-count.
		int count = Math.min(n, chars.length());
		String shown = alignRight ? chars.substring(chars.length() - count) : chars.substring(0, count);
		int first = alignRight ? n - count : 0;
		// The baseline centres the font height vertically in the area; each character is then
		// centred horizontally in its own column.
		float baseline = (float) (r.getY() + (r.getHeight() - fm.getHeight()) / 2 + fm.getAscent());
		for (int i = 0; i < count; i++) {
			String ch = String.valueOf(shown.charAt(i));
			double x = r.getX() + (first + i) * colWidth + (colWidth - fm.stringWidth(ch)) / 2;
			g.drawString(ch, (float) x, baseline);
		}
		g.setColor(oldColor);
		g.setFont(oldFont);
	}
}
