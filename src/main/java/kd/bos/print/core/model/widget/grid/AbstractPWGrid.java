/*
 * Common grid model: column widths, design rows, merge blocks and the rows produced on output.
 * copy() keeps columns and design rows shared with the original, but gives the copy its own merge
 * map and an empty output-row list. This lets a runner fill and re-merge each page part on its
 * own.
 */
package kd.bos.print.core.model.widget.grid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.print.core.model.designer.grid.MergeBlock;
import kd.bos.print.core.model.widget.AbstractPrintWidget;

/**
 * 表格控件：列、设计的行、行数与合并块、输出的行。
 * 设计的表格里行数与合并块按设计行；输出到页上的表格里按它的输出行。
 */
public abstract class AbstractPWGrid extends AbstractPrintWidget {
	private List<AbstractPWGridColumn> columns = new ArrayList<>();
	private List<AbstractPWGridRow> rows = new ArrayList<>();
	private int rowsCount;
	private Map<String, MergeBlock> mergeBlocks = new LinkedHashMap<>();
	private List<AbstractPWGridRow> outputRows = new ArrayList<>();

	/** 复制：输出的行与合并块另起一份 */
	@Override
	public Object copy() {
		AbstractPWGrid copy = (AbstractPWGrid) super.copy();
		// The map is new but the MergeBlock objects in it are the same, so clearing the copy's map
		// leaves the original's blocks in place.
		copy.mergeBlocks = new LinkedHashMap<>(mergeBlocks);
		copy.outputRows = new ArrayList<>();
		return copy;
	}

	public AbstractPWGridColumn getColumn(int index) {
		return columns.get(index);
	}

	public int getColumnCount() {
		return columns.size();
	}

	public List<AbstractPWGridColumn> getColumns() {
		return columns;
	}

	/** 设计的行 */
	public List<AbstractPWGridRow> getRows() {
		return rows;
	}

	public int getRowsCount() {
		return rowsCount;
	}

	public void setRowsCount(int rowsCount) {
		this.rowsCount = rowsCount;
	}

	/** 合并块，按左上角 "行,列" */
	public Map<String, MergeBlock> getMergeBlocks() {
		return mergeBlocks;
	}

	public List<AbstractPWGridRow> getOutputRows() {
		return outputRows;
	}
}
