/*
 * Cell value that holds a compute expression and a display alias; it reports cell type 11, counts
 * as invalid until an expression is set, and draws as its alias.
 */
package kd.bos.print.core.model.designer.grid.datagrid.cellvalue;

import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.ICellValue;
import kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute.AbstractExpr;

public class GridCompute implements ICellValue
{
	public static final int CELL_COMPUTE = 11;

	private AbstractExpr _expr;
	private String _computeAlias;

	public GridCompute()
	{
	}

	public AbstractExpr getExpr()
	{
		return _expr;
	}

	public void setExpr(AbstractExpr expr)
	{
		this._expr = expr;
	}

	public String getComputeAlias()
	{
		return _computeAlias;
	}

	public void setComputeAlias(String computeAlias)
	{
		this._computeAlias = computeAlias;
	}

	@Override
	public int getCellType()
	{
		return CELL_COMPUTE;
	}

	@Override
	public boolean isInvalid()
	{
		// Only the expression decides validity: a cell with an expression but a null alias is
		// still valid, and getDrawString then returns null.
		return _expr == null;
	}

	@Override
	public String getDrawString()
	{
		return getComputeAlias();
	}
}
