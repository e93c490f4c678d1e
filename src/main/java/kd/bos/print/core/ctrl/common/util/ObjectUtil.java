/*
 * Equality check that treats null as equal only to null.
 */
package kd.bos.print.core.ctrl.common.util;

public class ObjectUtil {

	/**
	 * 两个对象相等，null只与null相等
	 */
	public static boolean equals(Object o1, Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}
}
