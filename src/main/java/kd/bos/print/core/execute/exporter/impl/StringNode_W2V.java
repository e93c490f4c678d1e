/*
 * Converts a text widget into a label painter. The shape of the text decides which painter is
 * created, and only the plain label gets its text and line-splitting settings copied here.
 */
package kd.bos.print.core.execute.exporter.impl;

import kd.bos.print.core.execute.exporter.AR1PNode_W2V;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.R1PLabelCell;
import kd.bos.print.core.model.ui.component.VariantLabelCell;
import kd.bos.print.core.model.widget.AbstractPrintWidgetText;
import kd.bos.print.core.model.widget.IPrintWidget;

/**
 * 文本转为标签：形如 &[...] 的文本是变量文本（页码、日期等），其它为套打标签
 */
public class StringNode_W2V extends AR1PNode_W2V {

	@Override
	protected IPainter createViewt(IPrintWidget node) {
		String text = ((AbstractPrintWidgetText) node).getOutputText();
		// A text such as "&[page]" matches; "&[page" or a null text does not, and becomes a plain
		// label.
		if (text != null && text.startsWith("&[") && text.endsWith("]")) {
			VariantLabelCell vlc = new VariantLabelCell();
			vlc.setText(text);
			return vlc;
		}
		return new R1PLabelCell();
	}

	@Override
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		// A variant cell already received its text in createViewt, so only plain labels are filled
		// here.
		if (view instanceof R1PLabelCell) {
			AbstractPrintWidgetText widgetText = (AbstractPrintWidgetText) widget;
			R1PLabelCell labelCell = (R1PLabelCell) view;
			labelCell.setText(widgetText.getOutputText());
			labelCell.setDivideCharNums(widgetText.getDivideCharNums());
			labelCell.setDivideModel(widgetText.getDivideModel());
			labelCell.setUseAdjustHeightRender(widgetText.isUseAdjustHeightRender());
		}
	}
}
