/*
 * Field holding a plain string; a null string prints as empty text through the base toString.
 */
package kd.bos.print.core.data.field;

public class TextField extends Field {
	private static final long serialVersionUID = 1L;
	private final String value;

	public TextField(String value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
