/*
 * Converts a picture design node into a PWPicture. importSpecial copies the data source, bind
 * field and scale type onto the empty widget from createWidget, and no child controls are
 * imported.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.api.metedata.control.Picture;
import kd.bos.print.core.execute.importer.AR1PNode_D2W;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPicture;

/**
 * 将图片设计控件转换为PWPicture
 */
public class R1PPicture_D2W extends AR1PNode_D2W {

	@Override
	protected IPrintWidget createWidget(IReportObject node) {
		return new PWPicture();
	}

	@Override
	protected void importSpecial(IReportObject design, IPrintWidget widget) {
		Picture node = (Picture) design;
		PWPicture picture = (PWPicture) widget;
		picture.setDatasource(node.getDatasource());
		picture.setBindField(node.getBindField());
		picture.setScaleType(node.getScaleType());
	}
}
