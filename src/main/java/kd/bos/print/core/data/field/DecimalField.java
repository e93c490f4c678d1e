/*
 * Decimal field holding a BigDecimal plus an optional currency code and symbol, both of which are
 * null with the one-argument constructor.
 */
package kd.bos.print.core.data.field;

import java.math.BigDecimal;

/**
 * 金额、数量等十进制字段：带精度，金额字段带币别代码与符号
 */
public class DecimalField extends Field {
	private static final long serialVersionUID = 1L;
	private final BigDecimal value;
	private final String code;
	private final String symbol;

	public DecimalField(BigDecimal value) {
		this(value, null, null);
	}

	public DecimalField(BigDecimal value, String code, String symbol) {
		this.value = value;
		this.code = code;
		this.symbol = symbol;
	}

	@Override
	public Object getValue() {
		return value;
	}

	/**
	 * The scale is the BigDecimal's own digits after the point, so 12.50 gives 2; a null value
	 * gives 0.
	 */
	public int getScale() {
		return value == null ? 0 : value.scale();
	}

	public String getCode() {
		return code;
	}

	public String getSymbol() {
		return symbol;
	}
}
