/*
 * Free-form property bag keyed by string: a missing key reads as null and setting an existing key
 * replaces its value.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.designercore.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据设置的扩展属性
 */
public class DataExtend {
	private final Map<String, Object> properties = new HashMap<>();

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}
}
