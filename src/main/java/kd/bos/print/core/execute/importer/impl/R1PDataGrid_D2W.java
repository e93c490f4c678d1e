/*
 * Data grid converter that reuses the shared grid import and adds the bound entry, group fields
 * and rows per page. It also overrides row creation so that each row carries its design type and
 * level.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.api.metedata.control.grid.GridRow;
import kd.bos.print.api.metedata.control.grid.datagrid.DataGrid;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;
import kd.bos.print.core.model.widget.grid.datagrid.PWDataGrid;
import kd.bos.print.core.model.widget.grid.datagrid.PWDataGridRow;

/**
 * 将数据表格设计控件转换为PWDataGrid：所绑分录、分组字段、每页行数与各行的类别
 */
public class R1PDataGrid_D2W extends R1PGrid_D2W {

	@Override
	protected IPrintWidget createWidget(IReportObject node) {
		return new PWDataGrid();
	}

	@Override
	protected void importSpecial(IReportObject design, IPrintWidget widget) {
		super.importSpecial(design, widget);
		DataGrid node = (DataGrid) design;
		PWDataGrid grid = (PWDataGrid) widget;
		grid.setDatasource(node.getDatasource());
		grid.setBindField(node.getBindField());
		// Group fields are appended to the widget's existing list rather than replacing it.
		grid.getGroupFields().addAll(node.getGroupFields());
		grid.setRowsPerPage(node.getRowsPerPage());
	}

	@Override
	protected AbstractPWGridRow createRow(GridRow row) {
		PWDataGridRow dataRow = new PWDataGridRow();
		dataRow.setType(row.getType());
		dataRow.setLevel(row.getLevel());
		return dataRow;
	}
}
