/*
 * Prints one card per entry row, each card made of all the design rows. The full card height is
 * passed to ensureRoom before each card is appended. In page-print mode a page break comes after
 * every pagePrintN cards. Inside a card, field lookups go through an EntryRowDataHelper built for
 * that row and exchanged into the helper.
 */
package kd.bos.print.core.model.widget.runner;

import java.util.Collections;
import java.util.Map;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.DataHelperExchanger;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.EntryRowDataHelper;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;
import kd.bos.print.core.model.widget.grid.cardgrid.PWCardGrid;

/**
 * 卡片表格的输出器：分录每行一张卡片（全部设计行），向下排列；
 * 本页放不下或已打满每页张数时接到下一页
 */
public class CardGridRunner extends AbstractGridRunner<PWCardGrid> {

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		PWCardGrid grid = getOutputWidget();
		cacheOutput(grid);
		// One card's height is the sum of its design row heights; e.g. rows of 30 and 20 give 50.
		int cardHeight = 0;
		for (AbstractPWGridRow design : grid.getRows()) {
			cardHeight += design.getHeight();
		}
		begin(helper, grid, Collections.emptyList());
		DataHelperExchanger exchanger = new DataHelperExchanger();
		int cards = 0;
		for (Map<String, Field> row : entryRows(helper, grid)) {
			// cards > 0 keeps the first card from forcing a break; with pagePrintN 3, breaks come
			// before the 4th, 7th and later cards.
			if (grid.isPagePrint() && cards > 0 && cards % grid.getPagePrintN() == 0) {
				breakPage(helper);
			}
			ensureRoom(helper, cardHeight);
			exchanger.exchange(helper, new EntryRowDataHelper(helper.getDataHelper(), grid.getBindField(), row));
			try {
				for (AbstractPWGridRow design : grid.getRows()) {
					append(helper, design, true);
				}
			} finally {
				// unExchange runs in finally, so every exchange is undone even when appending a
				// row throws.
				exchanger.unExchange();
			}
			cards++;
		}
		finishPart();
	}
}
