/*
 * Exposes one output grid row, together with its grid's key, to plugins, wrapping each requested
 * cell.
 */
package kd.bos.print.core.plugin.event;

import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;
import kd.bos.print.core.plugin.event.bo.PWGridCellBo;

/**
 * 表格输出一行之后：可读各格的绑定字段与输出文本，改它们的样式
 */
public class AfterOutputRowEvent {
	private final String widgetKey;
	private final AbstractPWGridRow row;

	public AfterOutputRowEvent(String widgetKey, AbstractPWGridRow row) {
		this.widgetKey = widgetKey;
		this.row = row;
	}

	/** 表格的标识 */
	public String getWidgetKey() {
		return widgetKey;
	}

	/** 第 i 列的单元格 */
	public PWGridCellBo getCell(int i) {
		// A new wrapper is made on each call, but style changes write to the row's own cell, so
		// they persist.
		return new PWGridCellBo(row.getCell(i));
	}
}
