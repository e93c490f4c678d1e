/*
 * Helpers over widget trees: measuring a page's header and footer bands, and deep-copying a widget
 * with all its children.
 */
package kd.bos.print.core.model.widget;

import java.util.List;

import kd.bos.print.core.utils.PTuple;

/**
 * 控件工具
 */
public class PWidgetUtil {

	private PWidgetUtil() {
	}

	/**
	 * 页面的页眉、页脚高度（lom）；没有页面时都是 0
	 */
	public static PTuple<Integer, Integer> getHeaderFooterHeight(PWPage page) {
		int header = 0;
		int footer = 0;
		if (page != null) {
			for (Object child : page.getChildren()) {
				if (child instanceof PWFooter) {
					PWFooter band = (PWFooter) child;
					// Any band not typed "Header" counts as a footer, and a later band of the same
					// kind overwrites an earlier one's height.
					if ("Header".equals(band.getType())) {
						header = band.getRectangle().height;
					} else {
						footer = band.getRectangle().height;
					}
				}
			}
		}
		return new PTuple<>(header, footer);
	}

	/**
	 * 连同子控件一起复制（每次打印、每行数据输出各用一份）
	 */
	@SuppressWarnings("unchecked")
	public static AbstractPrintWidget copyTree(AbstractPrintWidget widget) {
		// Container copies come back with their own children list, so replacing its entries below
		// leaves the original tree untouched.
		AbstractPrintWidget copy = (AbstractPrintWidget) widget.copy();
		if (copy instanceof IPrintWidgetContainer) {
			List<Object> children = ((IPrintWidgetContainer) copy).getChildren();
			for (int i = 0; i < children.size(); i++) {
				children.set(i, copyTree((AbstractPrintWidget) children.get(i)));
			}
		}
		return copy;
	}
}
