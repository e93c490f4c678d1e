/*
 * Wraps one loosely typed value and does arithmetic and comparison on it by converting it on
 * demand to a BigDecimal, or to a Calendar for dates. Every numeric operation goes through
 * decimal(), which accepts BigDecimal, other Number types and numeric text, and throws
 * SyntaxErrorException for anything else. The stored value is replaced only by add(Variant); the
 * other operations write into a result Variant that the caller supplies. Comparison uses numbers
 * when both sides are numeric and falls back to dates otherwise.
 */
package kd.bos.print.core.ctrl.common.variant;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

import kd.bos.print.core.data.field.Field;

/**
 * 可变类型的值：数值运算按 BigDecimal 进行，可转成日期
 */
public class Variant implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Tried in this order by parseDateStrictly; strict parsing rejects out-of-range fields such as
	 * month 13 instead of rolling them over.
	 */
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMdd" };

	private Object value;

	public Variant() {
	}

	/** 给 Variant 时复制其值，给 Field 时取字段值 */
	public Variant(Object value) {
		// Unwraps one level, so the stored value is the raw object and not a Variant or Field
		// wrapper.
		if (value instanceof Variant)
			value = ((Variant) value).value;
		else if (value instanceof Field)
			value = ((Field) value).getValue();
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public boolean isNull() {
		return value == null;
	}

	public boolean isNumeric() {
		// True for BigDecimal, for other Number types and for numeric text like " 12.5 "; a parse
		// failure yields false rather than an exception.
		return decimalOrNull() != null;
	}

	public double doubleValue() throws SyntaxErrorException {
		return decimal().doubleValue();
	}

	public void add(Variant other) throws SyntaxErrorException {
		// Changes this instance in place; the other Variant is left unchanged.
		value = decimal().add(other.decimal());
	}

	public void add(Variant other, Variant result) throws SyntaxErrorException {
		result.value = decimal().add(other.decimal());
	}

	public void subtract(Variant other, Variant result) throws SyntaxErrorException {
		result.value = decimal().subtract(other.decimal());
	}

	public void multiply(Variant other, Variant result) throws SyntaxErrorException {
		result.value = decimal().multiply(other.decimal());
	}

	public Variant divide(Variant other) throws SyntaxErrorException {
		Variant result = new Variant();
		divide(other, result);
		return result;
	}

	public void divide(Variant other, Variant result) throws SyntaxErrorException {
		BigDecimal d = other.decimal();
		// signum treats 0.00 as zero too. The quotient is rounded to 34 significant digits
		// (DECIMAL128), so 1/3 yields 0.333… instead of throwing for a non-terminating expansion.
		if (d.signum() == 0)
			throw new SyntaxErrorException("Divided by zero.");
		result.value = decimal().divide(d, MathContext.DECIMAL128);
	}

	public boolean lessThan(Variant other) throws SyntaxErrorException {
		return compareTo(other) < 0;
	}

	public boolean greaterThan(Variant other) throws SyntaxErrorException {
		return compareTo(other) > 0;
	}

	private int compareTo(Variant other) throws SyntaxErrorException {
		// Numbers are compared only when both sides are numeric, and BigDecimal.compareTo ignores
		// scale, so "10" vs "9" gives 1 and 2.0 vs 2 gives 0. If either side is not numeric, both
		// are compared as calendars.
		if (isNumeric() && other.isNumeric())
			return decimal().compareTo(other.decimal());
		return toCalendar().compareTo(other.toCalendar());
	}

	/** Date、Calendar、毫秒数，或 "2024-03-15"、"2007-10-1"、"yyyy-MM-dd HH:mm:ss" 这样的文本 */
	public Calendar toCalendar() throws SyntaxErrorException {
		Object v = getValue();
		Calendar cal = Calendar.getInstance();
		// The Calendar is cloned so callers can change the result without touching the stored
		// value.
		if (v instanceof Calendar)
			return (Calendar) ((Calendar) v).clone();
		if (v instanceof Date) {
			cal.setTime((Date) v);
			return cal;
		}
		// Numbers are read as epoch milliseconds; longValue drops any fractional part.
		if (v instanceof Number) {
			cal.setTimeInMillis(((Number) v).longValue());
			return cal;
		}
		// Null skips parsing and reaches the exception; other values are parsed from their trimmed
		// text.
		if (v != null) {
			try {
				cal.setTime(DateUtils.parseDateStrictly(v.toString().trim(), DATE_PATTERNS));
				return cal;
			} catch (ParseException e) {
				// 不是日期
			}
		}
		throw new SyntaxErrorException("\"" + v + "\" is not a date.");
	}

	private BigDecimal decimal() throws SyntaxErrorException {
		BigDecimal d = decimalOrNull();
		if (d == null)
			throw new SyntaxErrorException("\"" + getValue() + "\" is not a number.");
		return d;
	}

	/**
	 * Numbers other than BigDecimal go through toString. A Double such as 1.0E10 parses through
	 * its exponent form, while NaN or Infinity text is rejected and gives null.
	 */
	private BigDecimal decimalOrNull() {
		Object v = getValue();
		if (v instanceof BigDecimal)
			return (BigDecimal) v;
		if (v instanceof Number || v instanceof String) {
			try {
				return new BigDecimal(v.toString().trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// Null prints as an empty string rather than "null".
		Object v = getValue();
		return v == null ? "" : v.toString();
	}
}
