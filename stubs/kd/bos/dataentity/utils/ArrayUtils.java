// Stand-in for the Cosmic platform's array helpers (kd.bos.dataentity.utils.ArrayUtils).
package kd.bos.dataentity.utils;

public class ArrayUtils {

	public static boolean contains(char[] array, char value) {
		return org.apache.commons.lang3.ArrayUtils.contains(array, value);
	}
}
