package kd.bos.print.core.model.widget.grid.datagrid;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.model.widget.grid.AbstractPWGrid;

/**
 * 数据表格：表头、每条分录一行的表体、统计行
 */
public abstract class PWDataGrid extends AbstractPWGrid {
	private List<PWDataGrid> subDataGrids = new ArrayList<>();
	private boolean fixedRowAtPage;

	public List<PWDataGrid> getSubDataGrids() {
		return subDataGrids;
	}

	/** 每页固定行数 */
	public boolean isFixedRowAtPage() {
		return fixedRowAtPage;
	}
}
