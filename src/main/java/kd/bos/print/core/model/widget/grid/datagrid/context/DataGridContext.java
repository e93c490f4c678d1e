/*
 * Execute context of a data grid that also records whether the row being output is a blank filler
 * row; false until set.
 */
package kd.bos.print.core.model.widget.grid.datagrid.context;

import kd.bos.print.core.execute.ExecuteContext;

/**
 * 数据表格的执行上下文：正在输出的是否补足页面的空白行
 */
public class DataGridContext extends ExecuteContext implements IBlankRowContext {
	private boolean blankRow;

	@Override
	public void setBlankRow(boolean isBlankRow) {
		blankRow = isBlankRow;
	}

	public boolean isBlankRow() {
		return blankRow;
	}
}
