/*
 * Paints a money cell as integerDigitCount + decimalDigitCount equal columns with one character
 * each. A red divider sits before the first decimal column and light grey dividers sit elsewhere.
 * Subclasses only produce the character string: Title yields unit characters and Body yields the
 * digits of the rounded amount. DivideCharacterRenderer.drawColumns then places them
 * right-aligned, and the outer rectangle is drawn only when compromiseForTableCell is false.
 */
package kd.bos.print.core.ctrl.kdf.util.render;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.math.RoundingMode;

import kd.bos.print.core.ctrl.kdf.util.render.r1print.DivideCharacterRenderer;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;

/**
 * 金额格：整数位+小数位个等宽栏，元与角之间为红线；Title画单位，Body画数字
 */
public abstract class CurrencyEditorRenderer {
	/**
	 * Unit characters indexed from the smallest unit; Title.getText puts index 0 at the rightmost
	 * column when there are two decimals, and index 2 marks the unit before the decimal columns.
	 */
	private static final String UNITS = "\u5206\u89d2\u5143\u5341\u767e\u5343\u4e07\u5341\u767e\u5343\u4ebf\u5341\u767e\u5343\u4e07\u5341\u767e\u5343";

	protected int integerDigitCount;
	protected int decimalDigitCount;
	/** 为表格单元格时不画外框（由表格画） */
	protected boolean compromiseForTableCell = true;

	protected CurrencyEditorRenderer(int integerDigitCount, int decimalDigitCount) {
		this.integerDigitCount = integerDigitCount;
		this.decimalDigitCount = decimalDigitCount;
	}

	public void setIntegerDigitCount(int integerDigitCount) {
		this.integerDigitCount = integerDigitCount;
	}

	public void setDecimalDigitCount(int decimalDigitCount) {
		this.decimalDigitCount = decimalDigitCount;
	}

	public void setCompromiseForTableCell(boolean compromiseForTableCell) {
		this.compromiseForTableCell = compromiseForTableCell;
	}

	public void draw(Graphics g, Rectangle2D rect, Object value, Style style) {
		Graphics2D g2 = (Graphics2D) g;
		Color old = g2.getColor();
		int n = integerDigitCount + decimalDigitCount;
		double colWidth = rect.getWidth() / n;
		for (int i = 1; i < n; i++) {
			// The divider at index integerDigitCount separates integer from decimal columns; with
			// 5 integer and 2 decimal digits, n=7 and the red line is 5 column widths from the
			// left.
			g2.setColor(i == integerDigitCount ? Color.RED : Color.LIGHT_GRAY);
			double x = rect.getX() + i * colWidth;
			g2.draw(new Line2D.Double(x, rect.getY(), x, rect.getMaxY() - 1));
		}
		g2.setColor(Color.BLACK);
		if (!compromiseForTableCell)
			g2.draw(new Rectangle2D.Double(rect.getX(), rect.getY(), rect.getWidth() - 1, rect.getHeight() - 1));
		g2.setColor(old);
		Style st = style == null ? Styles.getDefaultStyle() : style;
		// alignRight is true so the last character lands in the rightmost column. The null
		// lineColor stops drawColumns from drawing the dividers a second time.
		DivideCharacterRenderer.drawColumns(g2, rect, getText(value, n), n, true, st.getFont(), st.getFontColor(), null);
	}

	protected abstract String getText(Object value, int n);

	public static class Title extends CurrencyEditorRenderer {
		public Title(int integerDigitCount, int decimalDigitCount) {
			super(integerDigitCount, decimalDigitCount);
		}

		/** 自右向左：分、角、元、十、百… */
		@Override
		protected String getText(Object value, int n) {
			StringBuilder sb = new StringBuilder();
			// skip maps the rightmost column to UNITS[skip]. With 2 decimals skip is 0, so that
			// column gets UNITS[0]; with 0 decimals skip is 2, so it gets UNITS[2]. Indexes
			// outside UNITS become spaces.
			int skip = 2 - decimalDigitCount;
			for (int i = n - 1; i >= 0; i--) {
				int unit = i + skip;
				sb.append(unit >= 0 && unit < UNITS.length() ? UNITS.charAt(unit) : ' ');
			}
			return sb.toString();
		}
	}

	public static class Body extends CurrencyEditorRenderer {
		public Body(int integerDigitCount, int decimalDigitCount) {
			super(integerDigitCount, decimalDigitCount);
		}

		/** 金额按小数位四舍五入后的数字串，负数前加"-" */
		@Override
		protected String getText(Object value, int n) {
			if (value == null || value.toString().trim().isEmpty())
				return "";
			try {
				// With 2 decimals, "-12.345" rounds HALF_UP to -12.35, whose unscaled value 1235
				// becomes "-1235", and the minus sign takes a column of its own. Text longer than
				// n keeps only its rightmost n characters in drawColumns.
				BigDecimal amount = new BigDecimal(value.toString().trim()).setScale(decimalDigitCount, RoundingMode.HALF_UP);
				String digits = amount.unscaledValue().abs().toString();
				return amount.signum() < 0 ? "-" + digits : digits;
			} catch (NumberFormatException e) {
				return "";
			}
		}
	}
}
