/*
 * Stores per-locale values under one key as a nested Map from Locale to value. getProperty returns
 * null when the key is missing or its value is not a map. setProperty replaces any non-map value
 * at that key with a new HashMap before storing.
 */
package kd.bos.print.core.ctrl.common.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 多语言属性：属性值是 语言 => 值 的映射
 */
public class LangUtil {

	public static Object getProperty(Map properties, String key, Locale l) {
		Object langValues = properties.get(key);
		if (langValues instanceof Map) {
			return ((Map) langValues).get(l);
		}
		return null;
	}

	public static void setProperty(Map properties, String key, Locale l, Object value) {
		Object langValues = properties.get(key);
		if (!(langValues instanceof Map)) {
			langValues = new HashMap();
			properties.put(key, langValues);
		}
		((Map) langValues).put(l, value);
	}
}
