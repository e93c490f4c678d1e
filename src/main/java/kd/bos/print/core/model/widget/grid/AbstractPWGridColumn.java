/*
 * One grid column holding only its width in lom.
 */
package kd.bos.print.core.model.widget.grid;

/**
 * 表格的列
 */
public class AbstractPWGridColumn {
	private int width;

	/** 列宽，lom */
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
