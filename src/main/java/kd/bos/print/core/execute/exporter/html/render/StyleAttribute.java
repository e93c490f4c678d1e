/*
 * Collects name/value pairs for an HTML tag and renders them as one string of name="value" pairs,
 * sorted by each attribute's order and separated by blanks.
 */
package kd.bos.print.core.execute.exporter.html.render;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.print.core.execute.exporter.html.Attribute;
import kd.bos.print.core.utils.HTMLUtils;

/**
 * html span的属性集合
 * 
 */
public class StyleAttribute {

	private List<Attribute> aList = new ArrayList<Attribute>();

	/**
	 * Attributes added without an order get order 0.
	 */
	public void addAttribute(String name, String value) {
		Attribute attribute = new Attribute(name, value, 0);
		aList.add(attribute);
	}

	public void addAttribute(String name, String value, int order) {
		Attribute attribute = new Attribute(name, value, order);
		aList.add(attribute);
	}

	/**
	 * Sorts the stored list in place, then writes a leading blank and a blank after each pair,
	 * e.g. two attributes give ' a="x" b="y" '. An empty list gives an empty string.
	 */
	public String getAttributString() {
		StringBuilder sb = new StringBuilder();
		Collections.sort(aList);
		for (int i = 0; i < aList.size(); i++) {
			Attribute attribute = aList.get(i);
			if (i == 0) {
				sb.append(HTMLConstants.WHITE_BLANK);
			}
			// The value goes through HTMLUtils.addDoubleQuotationMark before it is joined to the
			// name with '='.
			sb.append(attribute.getName() + "=" + HTMLUtils.addDoubleQuotationMark(attribute.getValue()))
					.append(HTMLConstants.WHITE_BLANK);
		}
		return sb.toString();
	}
}
