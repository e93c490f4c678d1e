// Stand-in for the Cosmic platform's string helper (kd.bos.util): emptiness checks and a number check.
package kd.bos.util;

public class StringUtils {

	public static boolean isEmpty(String value) {
		return org.apache.commons.lang3.StringUtils.isEmpty(value);
	}

	public static boolean isNotEmpty(String value) {
		return org.apache.commons.lang3.StringUtils.isNotEmpty(value);
	}

	public static boolean isBlank(String value) {
		return org.apache.commons.lang3.StringUtils.isBlank(value);
	}

	/** 是否为数字：可带正负号与小数部分 */
	public static boolean isNumeric(String value) {
		return value != null && value.trim().matches("[-+]?\\d+(\\.\\d+)?");
	}
}
