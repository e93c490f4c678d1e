package kd.bos.print.core.model.widget.grid.cardgrid;

import kd.bos.print.core.model.widget.grid.AbstractPWGrid;

/**
 * 卡片表格：每条数据一张卡片
 */
public abstract class PWCardGrid extends AbstractPWGrid {
	private int pagePrintN;

	/** 每页打印固定张数 */
	public boolean isPagePrint() {
		return pagePrintN > 0;
	}
}
