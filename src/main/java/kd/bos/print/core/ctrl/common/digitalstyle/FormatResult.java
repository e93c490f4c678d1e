/*
 * Immutable wrapper whose toString returns the stored text, which may be null.
 */
package kd.bos.print.core.ctrl.common.digitalstyle;

/**
 * 格式化的结果文本
 */
public class FormatResult {
	private final String text;

	public FormatResult(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
