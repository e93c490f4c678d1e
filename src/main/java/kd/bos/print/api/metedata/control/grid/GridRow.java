/*
 * One grid row, extending AbstractRow with a height, a type that defaults to "body" and a group
 * level. Cells live in the inherited cells list. getCells exposes that same list cast to GridCell,
 * and setCells copies the given cells into it rather than swapping the list.
 */
package kd.bos.print.api.metedata.control.grid;

import java.util.List;

import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.IGridsFactory;
import kd.bos.print.core.model.designer.grid.AbstractRow;
import kd.bos.print.core.model.designer.grid.datagrid.DataGridFactory;

/**
 * 表格的一行：行高（lom）与单元格；数据表格的行还有类别 header（表头，每页都打）、body（每条分录一行）、
 * group（分组统计，level 为分组级次，从 1 起）、total（统计行，表格最后）
 */
public class GridRow extends AbstractRow {
	private int height;
	private String type = "body";
	private int level;

	public GridRow() {
		super(0);
	}

	@Override
	protected IGridsFactory getGridsFactory() {
		// Every row uses the print data-grid factory, whatever grid it belongs to.
		return DataGridFactory.getPrintDataGridFactory();
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<GridCell> getCells() {
		return (List) cells;
	}

	public void setCells(List<GridCell> cells) {
		this.cells.clear();
		this.cells.addAll(cells);
	}
}
