/*
 * Holds the input for one line-wrap run. Text and rule are fixed at construction, while font and
 * the min and max widths are written by the Builder straight into its single instance, which build
 * then returns.
 */
package kd.bos.print.core.execute.render.common.linewrap.param;

import java.awt.Font;

/**
 * 折行参数
 */
public class LineWrapParam {
	private final String text;
	private final LineWrapRule rule;
	private Font font;
	private int minW;
	private int maxW;

	private LineWrapParam(String text, LineWrapRule rule) {
		this.text = text;
		this.rule = rule;
	}

	public String getText() {
		return text;
	}

	public LineWrapRule getRule() {
		return rule;
	}

	public Font getFont() {
		return font;
	}

	public int getMinW() {
		return minW;
	}

	public int getMaxW() {
		return maxW;
	}

	/** 是否允许压缩字间距使一行放下（没有调用方要求，不压缩） */
	public boolean isWordFlex() {
		return false;
	}

	/**
	 * Widths left unset stay 0, and the font stays null, which the wrap process passes on to
	 * getFontMetrics.
	 */
	public static class Builder {
		private final LineWrapParam param;

		public Builder(String text, LineWrapRule rule) {
			param = new LineWrapParam(text, rule);
		}

		public Builder font(Font font) {
			param.font = font;
			return this;
		}

		public Builder minW(int minW) {
			param.minW = minW;
			return this;
		}

		public Builder maxW(int maxW) {
			param.maxW = maxW;
			return this;
		}

		/**
		 * Returns the same instance on every call, so a setter called after build changes an
		 * object already handed out.
		 */
		public LineWrapParam build() {
			return param;
		}
	}
}
