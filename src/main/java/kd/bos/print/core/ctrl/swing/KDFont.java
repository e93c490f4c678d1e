/*
 * Wraps an AWT font for printing, and builds fonts at fractional sizes by deriving from a size-1
 * base font.
 */
package kd.bos.print.core.ctrl.swing;

import java.awt.Font;

/**
 * 打印使用的字体
 */
public class KDFont extends Font {
	private static final long serialVersionUID = 1L;

	public KDFont(Font font) {
		super(font);
	}

	/**
	 * 按名称、风格(Font.BOLD|Font.ITALIC)及浮点字号取字体；没有该字体时由AWT换用默认字体
	 */
	public static Font loadFontFromJAR(String name, int style, float size) {
		// The Font constructor only takes an int size, so a size such as 10.5 has to be reached
		// through deriveFont.
		return new Font(name, style, 1).deriveFont(size);
	}
}
