/*
 * Converts a header or footer design node into a PWFooter band. createWidget supplies an empty
 * PWFooter, and importSpecial copies the node's type onto it and appends the band's child controls
 * as converted by the shared importer.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.api.metedata.control.HeadFooter;
import kd.bos.print.core.execute.importer.AR1PNode_D2W;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWFooter;
import kd.bos.print.core.model.widget.PrintAtPage;

/**
 * 将页眉页脚设计控件转换为PWFooter
 */
public class R1PHeadFooter_D2W extends AR1PNode_D2W {

	@Override
	protected IPrintWidget createWidget(IReportObject node) {
		return new PWFooter();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void importSpecial(IReportObject design, IPrintWidget widget) {
		HeadFooter node = (HeadFooter) design;
		PWFooter band = (PWFooter) widget;
		band.setType(node.getType());
		// The print-at-page setting is forced to All here rather than read from the node.
		band.setPrintAtPage(PrintAtPage.All);
		band.getChildren().addAll(getImporter().importControls(node.getChildren()));
	}
}
