/*
 * Data grid row that is sized through AbstractRow and supplies the print data grid factory; it
 * never reports backward-forward mode.
 */
package kd.bos.print.core.model.designer.grid.datagrid;

import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.IGridsFactory;
import kd.bos.print.core.model.designer.grid.AbstractRow;

public class DataGridExtendRow extends AbstractRow implements IDataGridRow
{
	public DataGridExtendRow(int length)
	{
		super(length);
	}

	protected IGridsFactory getGridsFactory()
	{
		return DataGridFactory.getPrintDataGridFactory();
	}

	/**
	 * Always false, and setBackwardForward ignores its argument, so the flag cannot be turned on
	 * for this row type.
	 */
	public boolean isBackwardForward()
	{
		return false;
	}

	public void setBackwardForward(boolean isBF)
	{
	}
}
