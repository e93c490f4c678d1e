package kd.bos.print.core.model.widget.grid;

import java.awt.Rectangle;

/**
 * 表格输出的单元格，位置相对表格（lom）
 */
public class AbstractPWGridCell {
	private Rectangle rectangle = new Rectangle();

	public Rectangle getRectangle() {
		return rectangle;
	}
}
