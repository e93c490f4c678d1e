package kd.bos.print.core.model.widget.grid.layoutgrid;

import kd.bos.print.core.model.widget.grid.AbstractPWGrid;

/**
 * 布局表格：固定单元格
 */
public abstract class PWLayoutGrid extends AbstractPWGrid {
}
