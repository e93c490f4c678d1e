/*
 * Field that stores any Number as a Double; a null input stays null.
 */
package kd.bos.print.core.data.field;

/**
 * 整数、浮点数字段，值为 Double
 */
public class NumberField extends Field {
	private static final long serialVersionUID = 1L;
	private final Double value;

	public NumberField(Number value) {
		// Long values beyond 2^53 lose precision when converted to double.
		this.value = value == null ? null : value.doubleValue();
	}

	@Override
	public Object getValue() {
		return value;
	}
}
