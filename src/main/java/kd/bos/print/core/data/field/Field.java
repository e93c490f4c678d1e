package kd.bos.print.core.data.field;

import java.io.Serializable;

/**
 * 打印数据的字段值
 */
public abstract class Field implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract Object getValue();

	@Override
	public String toString() {
		Object v = getValue();
		return v == null ? "" : v.toString();
	}
}
