package kd.bos.print.core.execute.exporter.html.render;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.execute.exporter.html.Attribute;
import kd.bos.print.core.model.widget.StyleAccess;

import org.apache.commons.lang3.StringUtils;

/**
 * Wraps a text value in nested HTML built from a Style. Font family, size, colour and underline
 * each become a span with an inline style, and bold and italic become strong and em tags. The
 * attributes are gathered in sAttributs and sorted. They are opened in list order and closed in
 * reverse, so the tags nest properly around the value.
 */
public class TextRender {
	List<Attribute> sAttributs = new ArrayList<Attribute>();

	/**
	 * 需要为空时候 忽略
	 * 
	 * @param attribute
	 */
	private void addAttribute(Attribute attribute) {
		// Null attributes are dropped.
		if (attribute != null) {
			sAttributs.add(attribute);
		}
	}

	/**
	 * 获取当前头字段 自动区分主动闭合和非自动闭合
	 */
	private String getAttributesHeadString() {
		StringBuilder sb = new StringBuilder();
		for (Attribute attribute : sAttributs) {
			// A non-empty value opens its own span, e.g. font-size with 12.0px gives <span
			// style="font-size:12.0px">. An empty or null value means the name itself is the tag.
			if (StringUtils.isNotEmpty(attribute.getValue())) {
				sb.append("<span style=\"").append(attribute.getName()).append(":").append(attribute.getValue())
						.append("\">");
			} else {
				sb.append("<").append(attribute.getName()).append(">");
			}
		}
		return sb.toString();
	}

	/**
	 * 获取当前尾字段 自动区分主动闭合和非自动闭合
	 */
	private String getAttributesTailString() {
		StringBuilder sb = new StringBuilder();
		// Walks backwards so each closing tag matches the most recently opened one.
		for (int i = sAttributs.size() - 1; i >= 0; i--) {
			Attribute attribute = sAttributs.get(i);
			if (StringUtils.isNotEmpty(attribute.getValue())) {
				sb.append("</span>");
			} else {
				sb.append("</").append(attribute.getName()).append(">");
			}

		}
		return sb.toString();
	}

	/**
	 * 根据样式 和需要生产的内容 生成与之对应的html code
	 * 
	 * @param wStyle
	 * @param outputValue
	 */
	public String getTextByStyle(Style wStyle, String outputValue) {
		// order increases only when an attribute is added. This keeps the sequence font-family,
		// font-size, color, underline, strong, em for whichever of them apply.
		int order = 1;
		if (wStyle.getFont() != null) {
			// The font name comes first, then its English family name, separated by a comma.
			StringBuilder fontBuilder = new StringBuilder(wStyle.getFont().getFontName());
			fontBuilder.append(",").append(wStyle.getFont().getFamily(Locale.ENGLISH));
			addAttribute(new Attribute("font-family", fontBuilder.toString(), order++));
		}
		// Font size is always emitted, in px, even when there is no font.
		addAttribute(new Attribute("font-size", wStyle.getFontSizeF() + "px", order++));
		Color fontColor = wStyle.getFontColor();
		if (fontColor != null) {
			addAttribute(new Attribute("color", StyleAccess.color2string(fontColor), order++));
		}
		if (wStyle.isUnderline()) {
			addAttribute(new Attribute("text-decoration", "underline", order++));
		}
		if (wStyle.isBold()) { // 加粗
			addAttribute(new Attribute("strong", null, order++));
		}
		if (wStyle.isItalic()) {// 倾斜
			addAttribute(new Attribute("em", null, order++));
		}
		// Sorting once, before both strings are built, lets the head and tail use the same order.
		sortAttribut();
		StringBuilder sb = new StringBuilder(getAttributesHeadString());
		sb.append(outputValue);
		sb.append(getAttributesTailString());
		return sb.toString();
	}

	/**
	 * 通过order 对当前属性进行排序
	 */
	private void sortAttribut() {
		Collections.sort(sAttributs);
	}

}
