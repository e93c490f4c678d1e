/*
 * Lets a data grid row be flagged, and checked, as a carried-over row.
 */
package kd.bos.print.core.model.designer.grid.datagrid;

/**
 * 数据表格的扩展行
 */
public interface IDataGridRow {

	/** 是否承前页/过次页行 */
	boolean isBackwardForward();

	void setBackwardForward(boolean isBF);
}
