/*
 * Abstract base for grid controls, holding column widths, rows and merge blocks as three lists
 * that start empty. Setters replace the list references, and getters hand out the live lists, so
 * callers can edit them in place.
 */
package kd.bos.print.api.metedata.control.grid;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.core.model.designer.grid.MergeBlock;

/**
 * 表格控件：各列宽（lom）、各行（行高与单元格）与合并块（设计行列下标）
 */
public abstract class Grid extends Control {
	private List<Integer> columns = new ArrayList<>();
	private List<GridRow> rows = new ArrayList<>();
	private List<MergeBlock> merges = new ArrayList<>();

	public List<Integer> getColumns() {
		return columns;
	}

	public void setColumns(List<Integer> columns) {
		this.columns = columns;
	}

	public List<GridRow> getRows() {
		return rows;
	}

	public void setRows(List<GridRow> rows) {
		this.rows = rows;
	}

	public List<MergeBlock> getMerges() {
		return merges;
	}

	public void setMerges(List<MergeBlock> merges) {
		this.merges = merges;
	}
}
