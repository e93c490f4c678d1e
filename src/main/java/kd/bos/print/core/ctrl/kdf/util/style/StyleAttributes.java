/*
 * Mutable set of style fields with defaults: SansSerif 10, black text, left and top alignment, no
 * padding and no borders. The fields are package-private, so Style, ShareStyleAttributes and
 * StyleValues read and write them directly. Equality covers every field, including the border
 * arrays, which lets equal attribute sets be recognised as one shared style. copy duplicates the
 * border arrays, so a copy can change its borders on its own.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;

/**
 * 可修改的样式属性；通过Styles.getStyle得到共享的Style
 */
public class StyleAttributes implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	String fontName = "SansSerif";
	float fontSize = 10;
	boolean bold;
	boolean italic;
	boolean underline;
	boolean strikeThrough;
	boolean wrapText;
	boolean shrinkText;
	Color fontColor = Color.BLACK;
	Color background;
	Styles.HorizontalAlignment horizontalAlign = Styles.HorizontalAlignment.LEFT;
	Styles.VerticalAlignment verticalAlign = Styles.VerticalAlignment.TOP;
	int rotation;
	float lineSpacing;
	float wordSpacing;
	Rect padding = new Rect(0, 0, 0, 0);
	/**
	 * Both border arrays are indexed by Styles.Position ordinal.
	 */
	LineStyle[] borderLines = { LineStyle.NULL_LINE, LineStyle.NULL_LINE, LineStyle.NULL_LINE, LineStyle.NULL_LINE };
	Color[] borderColors = { Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK };

	public void setHorizontalAlign(Styles.HorizontalAlignment align) {
		this.horizontalAlign = align;
	}

	public void setVerticalAlign(Styles.VerticalAlignment align) {
		this.verticalAlign = align;
	}

	public void setWrapText(boolean wrapText) {
		this.wrapText = wrapText;
	}

	public void setShrinkText(boolean shrinkText) {
		this.shrinkText = shrinkText;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public void setStrikeThrough(boolean strikeThrough) {
		this.strikeThrough = strikeThrough;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public void setFontColor(Color color) {
		this.fontColor = color;
	}

	/**
	 * Takes an int, so a fractional size can only be set by direct field access, as
	 * StyleValues.toStyle does.
	 */
	public void setFontSize(int size) {
		this.fontSize = size;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setBorderLineStyle(Styles.Position position, LineStyle lineStyle) {
		// A null line style is stored as NULL_LINE, so this setter never puts null in the array.
		borderLines[position.ordinal()] = lineStyle == null ? LineStyle.NULL_LINE : lineStyle;
	}

	public LineStyle getBorderLineStyle(Styles.Position position) {
		return borderLines[position.ordinal()];
	}

	public Color getBorderColor(Styles.Position position) {
		return borderColors[position.ordinal()];
	}

	StyleAttributes copy() {
		try {
			// super.clone copies the fields shallowly, so the two arrays are cloned to keep border
			// edits on a copy away from the original. The shared Rect, Color and String values
			// cannot be changed.
			StyleAttributes sa = (StyleAttributes) super.clone();
			sa.borderLines = borderLines.clone();
			sa.borderColors = borderColors.clone();
			return sa;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Floats are boxed, so equals compares them with Float.equals, and deepEquals compares the two
	 * arrays element by element, giving value semantics.
	 */
	private Object[] key() {
		return new Object[] { fontName, fontSize, bold, italic, underline, strikeThrough, wrapText, shrinkText, fontColor,
				background, horizontalAlign, verticalAlign, rotation, lineSpacing, wordSpacing, padding, borderLines,
				borderColors };
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StyleAttributes && Arrays.deepEquals(key(), ((StyleAttributes) o).key());
	}

	@Override
	public int hashCode() {
		return Arrays.deepHashCode(key());
	}
}
