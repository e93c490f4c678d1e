/*
 * Layout grid metadata: a Grid that adds nothing but the type "LayoutGrid".
 */
package kd.bos.print.api.metedata.control.grid.layoutgrid;

import kd.bos.print.api.metedata.control.grid.Grid;

/**
 * 布局表格：固定的单元格，字段取数据源当前单据的值
 */
public class LayoutGrid extends Grid {

	@Override
	public String getType() {
		return "LayoutGrid";
	}
}
