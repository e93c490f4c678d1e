/*
 * Helpers for header and footer text. One splits a string into literal and variable segments; the
 * other resolves a variable name, trying the job's own parser before a fallback parser.
 */
package kd.bos.print.core.ctrl.print.util;

import java.util.ArrayList;

import kd.bos.print.core.ctrl.print.DefaultVariantParser;
import kd.bos.print.core.ctrl.print.IVariantParser;
import kd.bos.print.core.model.ui.component.PainterInfo;

/**
 * 页眉页脚文本中的变量（&amp;[Name]）
 */
public class KPrintUtil {
	private static final IVariantParser DEFAULT_PARSER = new DefaultVariantParser();

	private KPrintUtil() {
	}

	/**
	 * 把文本拆成普通文本段与变量段；变量段为 "&amp;[Name"（去掉了右括号）
	 */
	public static ArrayList parseVariantText(String text) {
		ArrayList list = new ArrayList();
		if (text == null)
			return list;
		int from = 0;
		// For example, "Page &[Page] of &[Pages]" yields "Page ", "&[Page", " of " and "&[Pages".
		while (from < text.length()) {
			int start = text.indexOf("&[", from);
			int end = start < 0 ? -1 : text.indexOf(']', start);
			// Text after the last variable, or an "&[" with no closing bracket, is kept as a
			// single literal segment.
			if (end < 0) {
				list.add(text.substring(from));
				break;
			}
			if (start > from)
				list.add(text.substring(from, start));
			list.add(text.substring(start, end));
			from = end + 1;
		}
		return list;
	}

	/**
	 * 变量值：先用打印作业的解析器，再用默认解析器；不认识时为 null
	 */
	public static String parseVariant(PainterInfo info, String name) {
		String value = null;
		IVariantParser parser = DEFAULT_PARSER;
		if (info.getAttributeManager() != null) {
			// The job-specific parser, fetched by method name through invokeGet, gets the first
			// try.
			IVariantParser custom = (IVariantParser) info.invokeGet("getVariantParser");
			if (custom != null)
				value = custom.parse(name, info);
			// When an attribute manager exists, the fallback parser is also fetched through
			// invokeGet instead of DEFAULT_PARSER.
			parser = (IVariantParser) info.invokeGet("getDefaultVariantParser");
		}
		// The result is null when neither parser recognises the name.
		return value != null ? value : parser.parse(name, info);
	}

	public static double lomToPrintPoint(int lom) {
		return KDPrinterUtils.lomToPrintPoint(lom);
	}
}
