/*
 * Two data types, each carrying a lowercase name string.
 */
package kd.bos.print.core.ctrl.common;

/**
 * 数据类型
 */
public enum DataType {
	BOOLEAN("boolean"), STRING("string");

	private final String name;

	DataType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
