/*
 * Walks one paper's body and collects labels and table cells into an XlsPaper at absolute
 * positions. collect recurses into nested canvases, adding each parent's offset, and passes tables
 * to collectTable, which rebuilds cell rectangles from row heights and column widths.
 */
package kd.bos.print.core.ctrl.print.xls;

import kd.bos.print.core.ctrl.exception.ExportException;
import kd.bos.print.core.ctrl.print.xls.widget.XlsPaper;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.Paper;
import kd.bos.print.core.model.ui.component.StyleCell;
import kd.bos.print.core.model.ui.component.TableCell;

/**
 * 把一张纸的正文译成表格内容：文本格与表格格子按纸上的绝对位置收集
 */
public class R1PrintV2XExporter {

	public R1PrintV2XExporter() throws ExportException {
	}

	public Object translate(Paper paper, Object helper) {
		XlsPaper xlsPaper = new XlsPaper(paper.getHeight());
		Page body = paper.getBody();
		// A paper without a body yields an empty XlsPaper of the paper's height.
		if (body != null)
			collect(xlsPaper, body, body.getX(), body.getY());
		return xlsPaper;
	}

	private void collect(XlsPaper xlsPaper, Canvas canvas, float x, float y) {
		for (IPainter painter : canvas.getAllPainter()) {
			float px = x + painter.getX();
			float py = y + painter.getY();
			// Painters of other types add nothing.
			if (painter instanceof TableCell)
				collectTable(xlsPaper, (TableCell) painter, px, py);
			else if (painter instanceof Canvas)
				collect(xlsPaper, (Canvas) painter, px, py);
			else if (painter instanceof LabelCell)
				xlsPaper.addCell(px, py, painter.getWidth(), painter.getHeight(), ((LabelCell) painter).getText(),
						((LabelCell) painter).getStyle());
		}
	}

	/**
	 * 表格格子的位置与 TableCellView 相同：每行每列之间有 1 像素的线
	 */
	private void collectTable(XlsPaper xlsPaper, TableCell table, float x, float y) {
		float[] rows = table.getRows();
		float[] cols = table.getColumns();
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < cols.length; j++) {
				StyleCell cell = table.getCell(i, j);
				// Empty cells are skipped.
				if (cell == null)
					continue;
				// A merge block stretches the cell to row2/col2, so its rectangle spans every
				// merged row and column.
				TableCell.MergeBlock block = table.getMerge(i, j);
				int row2 = block == null ? i : block.getRow2();
				int col2 = block == null ? j : block.getCol2();
				float cx = offset(cols, j);
				float cy = offset(rows, i);
				// The +1 and -1 step past the 1-pixel grid line. With columns 50 and 30, column 1
				// starts at x+52 and is 30 wide.
				xlsPaper.addCell(x + cx + 1, y + cy + 1, offset(cols, col2 + 1) - cx - 1, offset(rows, row2 + 1) - cy - 1,
						cell.getText(), cell.getStyle());
			}
		}
	}

	private static float offset(float[] sizes, int index) {
		float pos = 0;
		// Each earlier size adds one pixel for its line; an index past the end stops at the array
		// length.
		for (int k = 0; k < index && k < sizes.length; k++)
			pos += sizes[k] + 1;
		return pos;
	}
}
