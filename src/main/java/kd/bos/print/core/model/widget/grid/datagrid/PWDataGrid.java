/*
 * Data grid model output by DataGridRunner. It builds a DataGridContext as its execute context,
 * which can mark blank filler rows. It also keeps nested sub grids, group fields by level and an
 * optional fixed row count per page.
 */
package kd.bos.print.core.model.widget.grid.datagrid;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.execute.ExecuteContext;
import kd.bos.print.core.model.widget.IPaginationSupport;
import kd.bos.print.core.model.widget.grid.AbstractPWGrid;
import kd.bos.print.core.model.widget.grid.datagrid.context.DataGridContext;
import kd.bos.print.core.model.widget.runner.DataGridRunner;
import kd.bos.print.core.model.widget.runner.IRunner;

/**
 * 数据表格：表头（每页都打）、每条分录一行的表体、分组统计行与统计行，放不下时接到下一页
 */
public class PWDataGrid extends AbstractPWGrid implements IPaginationSupport {
	/**
	 * copy() does not replace these lists, so copies share their sub grids and group fields with
	 * the original.
	 */
	private List<PWDataGrid> subDataGrids = new ArrayList<>();
	private List<String> groupFields = new ArrayList<>();
	private int rowsPerPage;

	@Override
	public String getType() {
		return "DataGrid";
	}

	@Override
	public IRunner getRunner() {
		return new DataGridRunner();
	}

	@Override
	protected ExecuteContext createContext() {
		return new DataGridContext();
	}

	public List<PWDataGrid> getSubDataGrids() {
		return subDataGrids;
	}

	/** 各级分组字段，第 i 个为 i+1 级 */
	public List<String> getGroupFields() {
		return groupFields;
	}

	/** 每页固定的分录行数，0 为不固定 */
	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	/** 每页固定行数 */
	public boolean isFixedRowAtPage() {
		// A positive count fixes the rows per page; 0 or a negative count leaves it off.
		return rowsPerPage > 0;
	}
}
