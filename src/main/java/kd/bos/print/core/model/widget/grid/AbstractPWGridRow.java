package kd.bos.print.core.model.widget.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格输出的一行
 */
public class AbstractPWGridRow {
	private final List<AbstractPWGridCell> cells = new ArrayList<>();

	/** 第 i 个单元格，没有时为空 */
	public AbstractPWGridCell getCell(int i) {
		return i < cells.size() ? cells.get(i) : null;
	}
}
