/*
 * Read-only view over a ShareStyleAttributes: every getter reads the wrapped attributes, and
 * getNewAttribute returns an editable copy. Each Style takes a unique id from an atomic counter
 * when it is constructed. The font is built on first use from the name, bold and italic flags and
 * size, then cached in a transient field, so it is rebuilt after deserialization.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.print.core.ctrl.swing.KDFont;

/**
 * 只读的共享样式
 */
public class Style implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final AtomicInteger SEQ = new AtomicInteger();

	private final ShareStyleAttributes ssa;
	/**
	 * Assigned from a counter, so two Styles with equal attributes still have different ids.
	 */
	private final int uid = SEQ.incrementAndGet();
	private transient KDFont font;

	public Style(ShareStyleAttributes ssa) {
		this.ssa = ssa;
	}

	public int getUID() {
		return uid;
	}

	/** 属性的可修改副本 */
	public StyleAttributes getNewAttribute() {
		return ssa.sa.copy();
	}

	public KDFont getKDFont() {
		if (font == null) {
			// Combines the Font style bits; bold plus italic gives Font.BOLD|Font.ITALIC = 3.
			int fontStyle = (isBold() ? Font.BOLD : 0) | (isItalic() ? Font.ITALIC : 0);
			font = new KDFont(KDFont.loadFontFromJAR(getFontName(), fontStyle, getFontSizeF()));
		}
		return font;
	}

	public Font getFont() {
		return getKDFont();
	}

	public String getFontName() {
		return ssa.sa.fontName;
	}

	public float getFontSizeF() {
		return ssa.sa.fontSize;
	}

	public Color getFontColor() {
		return ssa.sa.fontColor;
	}

	public Color getBackground() {
		return ssa.sa.background;
	}

	public boolean isBold() {
		return ssa.sa.bold;
	}

	public boolean isItalic() {
		return ssa.sa.italic;
	}

	public boolean isUnderline() {
		return ssa.sa.underline;
	}

	public boolean isStrikeThrough() {
		return ssa.sa.strikeThrough;
	}

	public boolean isWrapText() {
		return ssa.sa.wrapText;
	}

	public boolean isShrinkText() {
		return ssa.sa.shrinkText;
	}

	public Styles.HorizontalAlignment getHorizontalAlign() {
		return ssa.sa.horizontalAlign;
	}

	public Styles.VerticalAlignment getVerticalAlign() {
		return ssa.sa.verticalAlign;
	}

	public int getRotation() {
		return ssa.sa.rotation;
	}

	/** 行间距（磅） */
	public float getLinespacing() {
		return ssa.sa.lineSpacing;
	}

	/** 字间距（磅） */
	public float getWordspacing() {
		return ssa.sa.wordSpacing;
	}

	public Rect getPadding() {
		return ssa.sa.padding;
	}

	public LineStyle getBorderLineStyle(Styles.Position position) {
		return ssa.sa.getBorderLineStyle(position);
	}

	public Color getBorderColor(Styles.Position position) {
		return ssa.sa.getBorderColor(position);
	}

	public boolean isNullBorder(Styles.Position position) {
		return getBorderLineStyle(position).isNullBorder();
	}

	public Stroke getStroke(Styles.Position position) {
		// The stroke width is at least 1, so NULL_LINE (width 0) still yields a 1-pixel stroke,
		// while a double style yields one thick stroke of its full width.
		return new BasicStroke(Math.max(1, getBorderLineStyle(position).getWidth()));
	}
}
