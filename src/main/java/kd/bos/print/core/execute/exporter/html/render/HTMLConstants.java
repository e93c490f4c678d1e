/*
 * Shared string constants for the HTML exporter's render classes.
 */
package kd.bos.print.core.execute.exporter.html.render;

public class HTMLConstants {
	/**
	 * 需要忽略
	 */
	public static final String NEED_INGORE = "NEED_INGORE";
	/**
	 * 空格
	 */
	public static final String WHITE_BLANK = " ";
}
