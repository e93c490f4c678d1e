/*
 * A print request attribute holding the four page margins as integer micrometres, converted by the
 * caller's unit on each get and set.
 */
package kd.bos.print.core.ctrl.print.config.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * 页边距（以微米存放；unit 取 javax.print 的单位，如 1000 = 毫米，25400 = 英寸）
 */
public class PageIntervalInfo implements PrintRequestAttribute {
	private static final long serialVersionUID = 1L;
	/** 默认页边距：左右 19mm，上下 25mm */
	private int left = 19000;
	private int right = 19000;
	private int top = 25000;
	private int bottom = 25000;

	public float getLeft(int unit) {
		// For example, the default 19000 with unit 25400 (inches) gives about 0.748.
		return (float) left / unit;
	}

	public float getRight(int unit) {
		return (float) right / unit;
	}

	public float getTop(int unit) {
		return (float) top / unit;
	}

	public float getBottom(int unit) {
		return (float) bottom / unit;
	}

	public void setLeft(float value, int unit) {
		// Stores value × unit rounded to the nearest integer, with no range check, so negative
		// margins are kept as given.
		left = Math.round(value * unit);
	}

	public void setRight(float value, int unit) {
		right = Math.round(value * unit);
	}

	public void setTop(float value, int unit) {
		top = Math.round(value * unit);
	}

	public void setBottom(float value, int unit) {
		bottom = Math.round(value * unit);
	}

	/**
	 * The category is the class itself, so a set keyed by category keeps at most one margin
	 * attribute.
	 */
	@Override
	public Class<? extends Attribute> getCategory() {
		return PageIntervalInfo.class;
	}

	@Override
	public String getName() {
		return "page-interval";
	}
}
