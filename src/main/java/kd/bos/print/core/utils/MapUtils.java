/*
 * Merges into a new HashMap where the second map wins; e.g. {a=1,b=2} and {b=3} give {a=1,b=3},
 * and null maps are skipped.
 */
package kd.bos.print.core.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Map 工具
 */
public class MapUtils {

	private MapUtils() {
	}

	/** 两个 Map 合成一个新的，同名的取第二个的值；为空的不参与 */
	public static Map<String, String> combineMap2One(Map<String, String> first, Map<String, String> second) {
		Map<String, String> map = new HashMap<>();
		if (first != null) {
			map.putAll(first);
		}
		if (second != null) {
			map.putAll(second);
		}
		return map;
	}
}
