/*
 * Leaf painter holding plain text, drawn by the shared LabelCellView, which fetches the string
 * through getDisplayText.
 */
package kd.bos.print.core.model.ui.component;

import kd.bos.print.core.model.ui.view.LabelCellView;

/**
 * 文本格
 */
public class LabelCell extends PainterCell {
	private static final long serialVersionUID = 1L;
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** 绘制时显示的文本 */
	public String getDisplayText(PainterInfo info) {
		// This base version ignores info; the variant cells override it to resolve variables.
		return text;
	}

	@Override
	public void updateView() {
		setPainterView(LabelCellView.createPainterView());
	}
}
