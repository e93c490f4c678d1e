/*
 * A grid cell: its design value and, once output, its rectangle relative to the grid, the text to
 * print and the style used.
 */
package kd.bos.print.core.model.widget.grid;

import java.awt.Rectangle;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.ICellValue;
import kd.bos.print.core.model.designer.grid.ICellValueSupported;

/**
 * 表格的单元格：设计的内容；输出时还有位置（相对表格，lom）、输出文本与样式（插件可改）
 */
public class AbstractPWGridCell implements ICellValueSupported {
	/**
	 * Starts empty; outputting the row sets x, y, width and height.
	 */
	private Rectangle rectangle = new Rectangle();
	/**
	 * Output cells hold the same value object as their design cell, not a copy.
	 */
	private ICellValue value;
	private String outputText;
	private Style style;

	public Rectangle getRectangle() {
		return rectangle;
	}

	@Override
	public ICellValue getValue() {
		return value;
	}

	@Override
	public void setValue(ICellValue value) {
		this.value = value;
	}

	public String getOutputText() {
		return outputText;
	}

	public void setOutputText(String outputText) {
		this.outputText = outputText;
	}

	/** 单元格自己的样式，没有时用表格的 */
	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}
}
