/*
 * Static holder for one shared IGridsFactory that creates a new GridCell each time a cell is
 * requested. The private constructor prevents instances.
 */
package kd.bos.print.core.model.designer.grid.datagrid;

import kd.bos.print.api.metedata.control.grid.GridCell;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.IGridsFactory;

/**
 * 套打表格的工厂：单元格是模板的表格单元格
 */
public class DataGridFactory {
	private static final IGridsFactory PRINT_FACTORY = GridCell::new;

	private DataGridFactory() {
	}

	public static IGridsFactory getPrintDataGridFactory() {
		return PRINT_FACTORY;
	}
}
