/*
 * Field wrapping a string-keyed settings map; getValue returns the same map instance that was
 * passed in.
 */
package kd.bos.print.core.data.field;

import java.util.Map;

/**
 * 键值字段（如条码的配置）
 */
public class MapField extends Field {
	private static final long serialVersionUID = 1L;
	private final Map<String, Object> value;

	public MapField(Map<String, Object> value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
