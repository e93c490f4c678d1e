/*
 * Text cell whose display text is rebuilt on every paint. KPrintUtil splits it into plain and
 * variable segments, and each variable is replaced by the value resolved from the painter info.
 */
package kd.bos.print.core.model.ui.component;

import kd.bos.print.core.ctrl.print.util.KPrintUtil;

/**
 * 普通文本与&[Page]、&[Date]等变量混排的文本格，绘制时解析变量；不认识的变量原样显示
 */
public class MixVariantLabelCell extends LabelCell {
	private static final long serialVersionUID = 1L;

	@Override
	public String getDisplayText(PainterInfo info) {
		String text = getText();
		// Without info there is nothing to resolve against, and text without "&[" has no
		// variables, so the raw text is returned.
		if (text == null || info == null || !text.contains("&["))
			return text;
		StringBuilder sb = new StringBuilder();
		for (Object item : KPrintUtil.parseVariantText(text)) {
			String segment = (String) item;
			// A segment counts as a variable when it starts with "&[" and is longer than two
			// characters; the name after "&[" is passed to parseVariant.
			if (segment.length() > 2 && segment.startsWith("&[")) {
				String value = KPrintUtil.parseVariant(info, segment.substring(2));
				// An unresolved variable is shown as its segment followed by "]".
				sb.append(value != null ? value : segment + "]");
			} else {
				sb.append(segment);
			}
		}
		return sb.toString();
	}
}
