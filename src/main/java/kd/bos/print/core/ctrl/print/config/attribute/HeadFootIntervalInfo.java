/*
 * A print request attribute for the header and footer distances, stored as integer micrometres and
 * converted by the caller's unit on each get and set.
 */
package kd.bos.print.core.ctrl.print.config.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * 页眉距纸张上沿、页脚距纸张下沿的距离（以微米存放，unit 同 PageIntervalInfo）
 */
public class HeadFootIntervalInfo implements PrintRequestAttribute {
	private static final long serialVersionUID = 1L;
	/** 默认 10mm */
	private int headTop = 10000;
	private int footBottom = 10000;

	public float getHeadTop(int unit) {
		// For example, the default 10000 with unit 1000 (millimetres) gives 10.0.
		return (float) headTop / unit;
	}

	public float getFootBottom(int unit) {
		return (float) footBottom / unit;
	}

	public void setHeadTop(float value, int unit) {
		// Rounds to whole micrometres, so 12.3456 mm with unit 1000 stores 12346.
		headTop = Math.round(value * unit);
	}

	public void setFootBottom(float value, int unit) {
		footBottom = Math.round(value * unit);
	}

	/**
	 * The category is the class itself, so an attribute set keyed by category holds at most one of
	 * these.
	 */
	@Override
	public Class<? extends Attribute> getCategory() {
		return HeadFootIntervalInfo.class;
	}

	@Override
	public String getName() {
		return "headfoot-interval";
	}
}
