/*
 * Wraps text for shrink rendering. process measures characters with the param's font, builds the
 * output text with inserted breaks, and records one spacing offset per output line. ShrinkWrapInfo
 * returns the text and offsets together, so offset i belongs to line i.
 */
package kd.bos.print.core.execute.render.common.linewrap.process;

import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapRule;

/**
 * 收缩文本的折行：Wrap规则在超宽处插入换行；wordFlex时给每行一个（负的）字间距修正，使超宽行压缩进maxW
 */
public class ShrinkWrapProcess {
	private final LineWrapParam param;

	public ShrinkWrapProcess(LineWrapParam param) {
		this.param = param;
	}

	public ShrinkWrapInfo process(boolean wordFlex) {
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(param.getFont());
		// The -1 limit keeps trailing empty lines, so "a\n" yields two lines and two offsets.
		String[] lines = param.getText().split("\n", -1);
		StringBuilder text = new StringBuilder();
		StringBuilder line = new StringBuilder();
		List<Float> flex = new ArrayList<>();
		for (int i = 0; i < lines.length; i++) {
			if (i > 0) {
				// Closes the previous source line at its original line feed and records that
				// line's offset.
				flex.add(flex(line.toString(), fm, wordFlex));
				text.append('\n');
				line.setLength(0);
			}
			for (char c : lines[i].toCharArray()) {
				// Breaks only when the line already holds a character, so a single character wider
				// than maxW still gets its own line. With NoWrap, only the original line feeds
				// split lines.
				if (param.getRule() != LineWrapRule.NoWrap && line.length() > 0 && fm.stringWidth(line.toString() + c) > param.getMaxW()) {
					// A line ended by an inserted break fits within maxW, so its offset is 0.
					flex.add(0f);
					text.append('\n');
					line.setLength(0);
				}
				line.append(c);
				text.append(c);
			}
		}
		flex.add(flex(line.toString(), fm, wordFlex));
		float[] offsets = new float[flex.size()];
		for (int i = 0; i < offsets.length; i++)
			offsets[i] = flex.get(i);
		return new ShrinkWrapInfo(text.toString(), offsets);
	}

	private float flex(String line, FontMetrics fm, boolean wordFlex) {
		int over = fm.stringWidth(line) - param.getMaxW();
		return wordFlex && over > 0 && line.length() > 1 ? -(float) over / (line.length() - 1) : 0f;
	}

	public static class ShrinkWrapInfo {
		private final String text;
		private final float[] flexOffset;

		ShrinkWrapInfo(String text, float[] flexOffset) {
			this.text = text;
			this.flexOffset = flexOffset;
		}

		public String getText() {
			return text;
		}

		/** 每行的字间距修正 */
		public float[] getFlexOffset() {
			return flexOffset;
		}
	}
}
