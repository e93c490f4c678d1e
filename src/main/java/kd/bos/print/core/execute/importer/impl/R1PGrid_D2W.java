/*
 * Shared import for grid controls. It builds one column per design width, and one row per design
 * row holding its height, design index and one cell per design cell value. It then records the row
 * count and indexes the merge blocks by their top-left corner. Subclasses choose the row type
 * through createRow and add their own settings after calling this.
 */
package kd.bos.print.core.execute.importer.impl;

import java.util.List;

import kd.bos.print.api.metedata.control.grid.Grid;
import kd.bos.print.api.metedata.control.grid.GridCell;
import kd.bos.print.api.metedata.control.grid.GridRow;
import kd.bos.print.core.execute.importer.AR1PNode_D2W;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.designer.grid.MergeBlock;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.grid.AbstractPWGrid;
import kd.bos.print.core.model.widget.grid.AbstractPWGridCell;
import kd.bos.print.core.model.widget.grid.AbstractPWGridColumn;
import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;

/**
 * 表格设计控件转为表格控件的公共部分：列宽、各行的行高与单元格内容、合并块
 */
public abstract class R1PGrid_D2W extends AR1PNode_D2W {

	@Override
	protected void importSpecial(IReportObject design, IPrintWidget widget) {
		Grid node = (Grid) design;
		AbstractPWGrid grid = (AbstractPWGrid) widget;
		for (Integer width : node.getColumns()) {
			AbstractPWGridColumn column = new AbstractPWGridColumn();
			column.setWidth(width);
			grid.getColumns().add(column);
		}
		List<GridRow> rows = node.getRows();
		for (int i = 0; i < rows.size(); i++) {
			AbstractPWGridRow row = createRow(rows.get(i));
			row.setHeight(rows.get(i).getHeight());
			// The design index ties each row to its template position, so the first row gets 0.
			row.setDesignIndex(i);
			for (GridCell cell : rows.get(i).getCells()) {
				AbstractPWGridCell widgetCell = new AbstractPWGridCell();
				widgetCell.setValue(cell.getValue());
				row.getCells().add(widgetCell);
			}
			grid.getRows().add(row);
		}
		grid.setRowsCount(rows.size());
		for (MergeBlock block : node.getMerges()) {
			// Keys are "top,left", so a block at row 2, column 3 is stored as "2,3"; when two
			// blocks share a corner, only the later one is kept.
			grid.getMergeBlocks().put(block.getTop() + "," + block.getLeft(), block);
		}
	}

	/**
	 * Default plain row; the data grid overrides this to record each row's type and level.
	 */
	protected AbstractPWGridRow createRow(GridRow row) {
		return new AbstractPWGridRow();
	}
}
