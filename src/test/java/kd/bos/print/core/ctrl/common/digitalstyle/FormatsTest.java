/*
 * Formats values through Formats.getFormat with each value wrapped in a Variant. It covers
 * grouping and rounding, date patterns and the DBNum Chinese numeral styles. Text the pattern
 * cannot apply to comes back unchanged, and null yields an empty string.
 */
package kd.bos.print.core.ctrl.common.digitalstyle;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

import kd.bos.print.core.ctrl.common.variant.Variant;

public class FormatsTest {

	private static String fmt(String format, Object v) {
		return Formats.getFormat(format).format(new Variant(v)).toString();
	}

	@Test
	public void formatsNumbersDatesAndChineseNumerals() {
		assertEquals("1,234.57", fmt("#,##0.00", new BigDecimal("1234.565")));
		assertEquals("2024-03-05 08:07:09", fmt("yyyy-MM-dd HH:mm:ss", "2024-03-05 08:07:09"));
		assertEquals("3/5 8:07", fmt("m/d h:mm", "2024-03-05 08:07:09"));
		assertEquals("一百〇五", fmt("[DBNum1]0", 105));
		assertEquals("壹拾万零壹拾.伍", fmt("[DBNum2]0.0", 100010.5));
		assertEquals("二〇二四年三月", fmt("[DBNum1]yyyy年m月", "2024-03-05"));
		assertEquals("text", fmt("0.00", "text"));
		assertEquals("12.5", fmt("General", 12.5));
		assertEquals("-3.0", fmt("[Red]0.0", -3));
		assertEquals("", fmt("0.00", null));
	}

	@Test
	public void chineseNumeralsReadAGroupedNumberAsAWhole() {
		// The grouped 1,234 is read as one number, not group by group.
		assertEquals("一千二百三十四.五〇", fmt("[DBNum1]#,##0.00", 1234.5));
	}
}
