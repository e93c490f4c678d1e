/*
 * Converts a text design node into a PWText. createWidget returns an empty widget, and
 * importSpecial copies the node's binding, number formatting, rich text, split and currency
 * settings onto it one field at a time.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.api.metedata.control.Text;
import kd.bos.print.core.execute.importer.AR1PNode_D2W;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWText;

/**
 * 将文本设计控件转换为PWText
 */
public class R1PText_D2W extends AR1PNode_D2W {

	@Override
	protected IPrintWidget createWidget(IReportObject node) {
		return new PWText();
	}

	@Override
	protected void importSpecial(IReportObject design, IPrintWidget widget) {
		Text node = (Text) design;
		PWText text = (PWText) widget;
		// Each setter takes the matching getter's value unchanged. A new Text setting reaches the
		// widget only if a line is added here.
		text.setDatasource(node.getDatasource());
		text.setBindField(node.getBindField());
		text.setTextFormat(node.getTextFormat());
		text.setFormat(node.getFormat());
		text.setPrecision(node.getPrecision());
		text.setThousandSplit(node.isThousandSplit());
		text.setShowPercentage(node.isShowPercentage());
		text.setIgnoreZero(node.isIgnoreZero());
		text.setIgnoreTailZero(node.isIgnoreTailZero());
		text.setNegativeType(node.getNegativeType());
		text.setAdjustHeight(node.isAdjustHeight());
		text.setRichtext(node.isRichtext());
		text.setDivideCharNums(node.getDivideCharNums());
		text.setDivideModel(node.getDivideModel());
		text.setCurrencyFormat(node.getCurrencyFormat());
	}
}
