/*
 * Immutable pair of a font's name, which is used to register it with the renderer, and its file
 * name.
 */
package kd.bos.print.core.service;

/**
 * 打印字体：字体名与字体文件名
 */
public class PrtFont {
	private final String fontName;
	private final String fileName;

	public PrtFont(String fontName, String fileName) {
		this.fontName = fontName;
		this.fileName = fileName;
	}

	public String getFontName() {
		return fontName;
	}

	public String getFileName() {
		return fileName;
	}
}
