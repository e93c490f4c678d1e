/*
 * A grid row has a height in lom and one cell per column. Output rows keep the index of the design
 * row they came from, so merges can be rebuilt over them.
 */
package kd.bos.print.core.model.widget.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格的一行（设计的或输出的）：行高（lom）、各列的单元格，输出行记着它出自第几个设计行
 */
public class AbstractPWGridRow {
	private final List<AbstractPWGridCell> cells = new ArrayList<>();
	private int height;
	private int designIndex;

	/** 第 i 个单元格，没有时为空 */
	public AbstractPWGridCell getCell(int i) {
		return i < cells.size() ? cells.get(i) : null;
	}

	public List<AbstractPWGridCell> getCells() {
		return cells;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getDesignIndex() {
		return designIndex;
	}

	public void setDesignIndex(int designIndex) {
		this.designIndex = designIndex;
	}
}
