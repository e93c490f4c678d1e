/*
 * Contract for grid elements that hold one ICellValue that callers can read and replace.
 */
package kd.bos.print.core.model.designer.grid;

import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.ICellValue;

public interface ICellValueSupported
{
	ICellValue getValue();
	void setValue(ICellValue cellValue);
}
