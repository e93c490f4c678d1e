/*
 * Inherits every import step from R1PGrid_D2W and overrides only createWidget, so the result is a
 * PWLayoutGrid.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.grid.layoutgrid.PWLayoutGrid;

/**
 * 将布局表格设计控件转换为PWLayoutGrid
 */
public class R1PLayoutGrid_D2W extends R1PGrid_D2W {

	@Override
	protected IPrintWidget createWidget(IReportObject node) {
		return new PWLayoutGrid();
	}
}
