/*
 * Grid row whose cells the constructor creates eagerly through the subclass's factory; getCell
 * reads them back by index.
 */
package kd.bos.print.core.model.designer.grid;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.IGridsFactory;

/**
 * 设计表格的一行：length 个由表格工厂新建的单元格
 */
public abstract class AbstractRow {
	protected final List<ICellValueSupported> cells = new ArrayList<>();

	/**
	 * The constructor calls the abstract getGridsFactory, so a subclass must return its factory
	 * without relying on its own fields, which are not yet set at that point.
	 */
	protected AbstractRow(int length) {
		for (int i = 0; i < length; i++) {
			cells.add(getGridsFactory().createCell());
		}
	}

	protected abstract IGridsFactory getGridsFactory();

	/**
	 * An index outside 0..length-1 throws IndexOutOfBoundsException.
	 */
	public ICellValueSupported getCell(int index) {
		return cells.get(index);
	}
}
