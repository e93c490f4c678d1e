// Stand-in for the Cosmic platform's string helpers (kd.bos.dataentity.utils.StringUtils); takes any object.
package kd.bos.dataentity.utils;

public class StringUtils {

	public static boolean isBlank(Object value) {
		return value == null || value.toString().trim().isEmpty();
	}

	public static boolean isNotBlank(Object value) {
		return !isBlank(value);
	}

	public static boolean isNotEmpty(String value) {
		return value != null && !value.isEmpty();
	}

	public static boolean equals(String s1, String s2) {
		return org.apache.commons.lang3.StringUtils.equals(s1, s2);
	}

	public static String substringAfter(String str, String separator) {
		return org.apache.commons.lang3.StringUtils.substringAfter(str, separator);
	}

	public static String[] split(String str, String separatorChars) {
		return org.apache.commons.lang3.StringUtils.split(str, separatorChars);
	}
}
