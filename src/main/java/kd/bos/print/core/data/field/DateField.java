/*
 * Field wrapping a Date; its text comes from the base toString and is empty when the date is null.
 */
package kd.bos.print.core.data.field;

import java.util.Date;

/**
 * 日期时间字段
 */
public class DateField extends Field {
	private static final long serialVersionUID = 1L;
	private final Date value;

	public DateField(Date value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
