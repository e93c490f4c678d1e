/*
 * Card grid converter: the shared grid import first fills the columns, rows and merges, and then
 * the data source, bound field and count per page are copied.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.api.metedata.control.grid.cardgrid.CardGrid;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.grid.cardgrid.PWCardGrid;

/**
 * 将卡片表格设计控件转换为PWCardGrid：所绑分录与每页张数
 */
public class R1PCardGrid_D2W extends R1PGrid_D2W {

	@Override
	protected IPrintWidget createWidget(IReportObject node) {
		return new PWCardGrid();
	}

	@Override
	protected void importSpecial(IReportObject design, IPrintWidget widget) {
		super.importSpecial(design, widget);
		CardGrid node = (CardGrid) design;
		PWCardGrid grid = (PWCardGrid) widget;
		grid.setDatasource(node.getDatasource());
		grid.setBindField(node.getBindField());
		grid.setPagePrintN(node.getPagePrintN());
	}
}
