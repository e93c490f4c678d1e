/*
 * Adds an item to a list unless an equal one, by equals, is already there; each call scans the
 * whole list.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.util;

import java.util.List;

public class ListUtil {

	/**
	 * 列表中没有该项时才加入
	 */
	public static void putItem(List list, Object item) {
		if (!list.contains(item)) {
			list.add(item);
		}
	}
}
