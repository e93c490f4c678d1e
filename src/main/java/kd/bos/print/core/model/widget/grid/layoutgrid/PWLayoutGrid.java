/*
 * Fixed-cell layout grid output by LayoutGridRunner, with no pagination support and only the grid
 * state it inherits.
 */
package kd.bos.print.core.model.widget.grid.layoutgrid;

import kd.bos.print.core.model.widget.grid.AbstractPWGrid;
import kd.bos.print.core.model.widget.runner.IRunner;
import kd.bos.print.core.model.widget.runner.LayoutGridRunner;

/**
 * 布局表格：固定单元格
 */
public class PWLayoutGrid extends AbstractPWGrid {

	@Override
	public String getType() {
		return "LayoutGrid";
	}

	@Override
	public IRunner getRunner() {
		return new LayoutGridRunner();
	}
}
