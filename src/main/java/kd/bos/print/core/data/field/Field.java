/*
 * Base for print field values: subclasses supply getValue, and the show value and text both
 * default from it.
 */
package kd.bos.print.core.data.field;

import java.io.Serializable;

/**
 * 打印数据的字段值
 */
public abstract class Field implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract Object getValue();

	/** 显示值，默认即字段值 */
	public Object getShowValue() {
		return getValue();
	}

	/** 字段自带的显示格式，没有时为空 */
	public String getFormat() {
		return null;
	}

	@Override
	public String toString() {
		// A null value prints as an empty string rather than "null".
		Object v = getValue();
		return v == null ? "" : v.toString();
	}
}
