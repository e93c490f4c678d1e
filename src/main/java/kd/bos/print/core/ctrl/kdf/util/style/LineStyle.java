/*
 * Border line kinds with their pixel width. NULL_LINE means no border, and BorderRender draws the
 * two double kinds as two lines width-1 pixels apart.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

/**
 * 边框线型，width为线所占的像素宽度（双线为两条细线及其间隔）
 */
public enum LineStyle {
	NULL_LINE(0), SINGLE_LINE(1), DOUBLE_LINE_A(3), DOUBLE_LINE_B(4);

	private final int width;

	LineStyle(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public boolean isNullBorder() {
		return this == NULL_LINE;
	}

	public boolean isDouble() {
		return this == DOUBLE_LINE_A || this == DOUBLE_LINE_B;
	}
}
