/*
 * Card grid metadata: a Grid whose type is "CardGrid" and which adds a per-page card count that
 * defaults to 0.
 */
package kd.bos.print.api.metedata.control.grid.cardgrid;

import kd.bos.print.api.metedata.control.grid.Grid;

/**
 * 卡片表格：对分录 bindField 的每一行输出一张卡片（表格的全部行）；pagePrintN 大于 0 时每页打这么多张
 */
public class CardGrid extends Grid {
	private int pagePrintN;

	@Override
	public String getType() {
		return "CardGrid";
	}

	public int getPagePrintN() {
		return pagePrintN;
	}

	public void setPagePrintN(int pagePrintN) {
		this.pagePrintN = pagePrintN;
	}
}
