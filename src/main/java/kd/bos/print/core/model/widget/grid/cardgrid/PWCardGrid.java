/*
 * Card grid output by CardGridRunner that can paginate; pagePrintN sets how many cards go on a
 * page.
 */
package kd.bos.print.core.model.widget.grid.cardgrid;

import kd.bos.print.core.model.widget.IPaginationSupport;
import kd.bos.print.core.model.widget.grid.AbstractPWGrid;
import kd.bos.print.core.model.widget.runner.CardGridRunner;
import kd.bos.print.core.model.widget.runner.IRunner;

/**
 * 卡片表格：每条数据一张卡片
 */
public class PWCardGrid extends AbstractPWGrid implements IPaginationSupport {
	private int pagePrintN;

	@Override
	public String getType() {
		return "CardGrid";
	}

	@Override
	public IRunner getRunner() {
		return new CardGridRunner();
	}

	/** 每页打印固定张数 */
	public boolean isPagePrint() {
		// Only a positive count turns on fixed-per-page printing; 0 or a negative value leaves it
		// off.
		return pagePrintN > 0;
	}

	/** 每页打印的张数，0 为排满一页 */
	public int getPagePrintN() {
		return pagePrintN;
	}

	public void setPagePrintN(int pagePrintN) {
		this.pagePrintN = pagePrintN;
	}
}
