// Stand-in for the Cosmic platform's object helpers.
package kd.bos.dataentity.utils;

public class ObjectUtils {
	public static boolean isEmpty(Object value) {
		return org.apache.commons.lang3.ObjectUtils.isEmpty(value);
	}
}
