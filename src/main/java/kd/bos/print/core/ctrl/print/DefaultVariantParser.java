/*
 * Turns the built-in header and footer variables into text for a painting context, and supplies
 * sample text for measuring their width.
 */
package kd.bos.print.core.ctrl.print;

import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.print.core.model.ui.component.PainterInfo;

/**
 * 默认变量：Date、Time、Page（当前页号）、Pages（总页数）
 */
public class DefaultVariantParser implements IVariantParser {
	public static final String DATE = "Date";
	public static final String TIME = "Time";
	public static final String PAGE = "Page";
	public static final String PAGES = "Pages";

	@Override
	public String parse(String name, PainterInfo info) {
		if (DATE.equals(name) || TIME.equals(name))
			return getVariantMark(name);
		if (PAGE.equals(name))
			return String.valueOf(info.getPageIndex() + 1);
		if (PAGES.equals(name)) {
			// The count is fetched by method name through invokeGet and cast to Integer. A null or
			// negative count means it is unknown and yields null, which leaves the variable
			// unresolved.
			Object pages = info.invokeGet("getNumberOfPages");
			return pages == null || ((Integer) pages).intValue() < 0 ? null : pages.toString();
		}
		return null;
	}

	/**
	 * 变量的样本文本，用于度量宽度；不认识的变量返回 null
	 */
	public static String getVariantMark(String name) {
		// parse returns these same strings for Date and Time, so the printed text is exactly what
		// was measured, taken from the current clock.
		if (DATE.equals(name))
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (TIME.equals(name))
			return new SimpleDateFormat("HH:mm:ss").format(new Date());
		// Three digits serve as the width sample for page numbers.
		if (PAGE.equals(name) || PAGES.equals(name))
			return "999";
		return null;
	}
}
