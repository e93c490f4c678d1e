/*
 * Small string helpers: an empty check, null-aware equality and repetition.
 */
package kd.bos.print.core.ctrl.common.util;

public class StringUtil {

	public static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 两个字符串相等，null只与null相等
	 */
	public static boolean equals(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/**
	 * 把字符串重复count次
	 */
	public static String makeRepeatString(String s, int count) {
		// A count of 0 or less gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(s);
		}
		return sb.toString();
	}
}
