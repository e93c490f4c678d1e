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
	private boolean wordFlex;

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

	/** 是否允许压缩字间距使一行放下 */
	public boolean isWordFlex() {
		return wordFlex;
	}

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

		public Builder wordFlex(boolean wordFlex) {
			param.wordFlex = wordFlex;
			return this;
		}

		public LineWrapParam build() {
			return param;
		}
	}
}
