package kd.bos.print.core.model.widget.grid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.print.core.model.designer.grid.MergeBlock;
import kd.bos.print.core.model.widget.AbstractPrintWidget;

/**
 * 表格控件：列、设计行数、合并块与输出的行
 */
public abstract class AbstractPWGrid extends AbstractPrintWidget {
	private List<AbstractPWGridColumn> columns = new ArrayList<>();
	private int rowsCount;
	private Map<String, MergeBlock> mergeBlocks = new LinkedHashMap<>();
	private List<AbstractPWGridRow> outputRows = new ArrayList<>();

	public AbstractPWGridColumn getColumn(int index) {
		return columns.get(index);
	}

	public int getColumnCount() {
		return columns.size();
	}

	public int getRowsCount() {
		return rowsCount;
	}

	/** 合并块，按左上角 "行,列" */
	public Map<String, MergeBlock> getMergeBlocks() {
		return mergeBlocks;
	}

	public List<AbstractPWGridRow> getOutputRows() {
		return outputRows;
	}
}
