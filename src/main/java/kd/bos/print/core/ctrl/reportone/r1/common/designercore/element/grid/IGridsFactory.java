/*
 * Creates the cells that grid rows hold.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid;

import kd.bos.print.core.model.designer.grid.ICellValueSupported;

/**
 * 表格元素的工厂：新建行里的单元格
 */
public interface IGridsFactory {

	ICellValueSupported createCell();
}
