/*
 * Converts a grid widget into a table cell sized by its output rows and columns. It then fills in
 * column widths, row heights, one styled text cell per position, and the merge ranges.
 */
package kd.bos.print.core.execute.exporter.impl;

import java.util.List;

import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.execute.exporter.AR1PNode_W2V;
import kd.bos.print.core.model.designer.grid.MergeBlock;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.StyleCell;
import kd.bos.print.core.model.ui.component.TableCell;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.StyleAccess;
import kd.bos.print.core.model.widget.grid.AbstractPWGrid;
import kd.bos.print.core.model.widget.grid.AbstractPWGridCell;
import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;

/**
 * 表格（数据、布局、卡片）转为表格格子：输出行的各格是带样式的格子，合并块合并画
 */
public class R1PGrid_W2V extends AR1PNode_W2V {

	@Override
	protected IPainter createViewt(IPrintWidget node) {
		AbstractPWGrid grid = (AbstractPWGrid) node;
		// The size comes from the output rows rather than the design rows, so it matches the rows
		// that will actually be filled.
		return new TableCell(grid.getOutputRows().size(), grid.getColumnCount());
	}

	/** 行高列宽扣去格子间 1 点的线，整张表与表格控件一样大 */
	@Override
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		AbstractPWGrid grid = (AbstractPWGrid) widget;
		TableCell table = (TableCell) view;
		for (int c = 0; c < grid.getColumnCount(); c++) {
			// For example, a column whose width converts to 50 points is set to 49.
			table.setColumnWidth(c, (float) KDPrinterUtils.lomToPrintPoint(grid.getColumn(c).getWidth()) - 1);
		}
		List<AbstractPWGridRow> rows = grid.getOutputRows();
		for (int r = 0; r < rows.size(); r++) {
			table.setRowHeight(r, (float) KDPrinterUtils.lomToPrintPoint(rows.get(r).getHeight()) - 1);
			for (int c = 0; c < grid.getColumnCount(); c++) {
				// Each output row must have a cell for every grid column, because getCell is
				// called for each column index.
				AbstractPWGridCell cell = rows.get(r).getCell(c);
				StyleCell styleCell = new StyleCell();
				styleCell.setText(cell.getOutputText());
				// A cell without its own style falls back to the grid's style.
				styleCell.setStyle(cell.getStyle() != null ? cell.getStyle() : StyleAccess.getStyle(grid));
				table.setValue(r, c, styleCell);
			}
		}
		// Merges are added after all cells are set; only the block bounds are used, and the map
		// keys are ignored.
		for (MergeBlock block : grid.getMergeBlocks().values()) {
			table.addMerge(block.getTop(), block.getLeft(), block.getBottom(), block.getRight());
		}
	}
}
