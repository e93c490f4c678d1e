/*
 * Shared singleton for an absent value: getValue returns null, so its text is empty.
 */
package kd.bos.print.core.data.field;

/**
 * 空值
 */
public class NullField extends Field {
	private static final long serialVersionUID = 1L;
	private static final NullField INSTANCE = new NullField();

	private NullField() {
	}

	public static NullField get() {
		return INSTANCE;
	}

	@Override
	public Object getValue() {
		return null;
	}

	/**
	 * Deserialization hands back the shared instance, so a deserialized NullField is the same
	 * object that get() returns.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
