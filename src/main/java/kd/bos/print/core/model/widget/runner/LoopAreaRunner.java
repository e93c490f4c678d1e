/*
 * Repeats a loop container once per entry row of the bound collection field, stacking the copies
 * downward. Rows are split into page-sized chunks, and each chunk fills a fresh copy of the area
 * placed on one page. Each chunk's actual bottom is recorded for the widgets below, and the next
 * chunk starts at the body top of the following page. Without a RelativeContext, all rows go into
 * the area itself with no height limit.
 */
package kd.bos.print.core.model.widget.runner;

import java.awt.Rectangle;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.DataHelperExchanger;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.EntryRowDataHelper;
import kd.bos.print.core.data.PdIterator;
import kd.bos.print.core.data.field.CollectionField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.PWidgetUtil;
import kd.bos.print.core.model.widget.loop.PWLoopArea;
import kd.bos.print.core.model.widget.loop.PWLoopContainer;

/**
 * 循环区域的输出器：分录每行输出一个容器，向下排列；本页放不下的行接到下一页正文顶
 */
public class LoopAreaRunner extends AbstractRunner<PWLoopArea> {

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		PWLoopArea area = getOutputWidget();
		Field entries = helper.getDataHelper().getFieldValue(area.getDatasource(), area.getBindField());
		// A value that is not a collection field, such as a text field, yields no rows.
		List<Map<String, Field>> rows = entries instanceof CollectionField ? ((CollectionField) entries).getValue()
				: Collections.emptyList();
		cacheOutput(area);
		if (relativeContext == null) {
			outputRows(helper, area, new PdIterator(rows), Integer.MAX_VALUE);
			return;
		}
		int[] at = relativeContext.locate(area);
		int page = at[0];
		int y = at[1];
		// If the first row would not fit below y and y is below the body top, the area moves to
		// the next page; at the body top it stays, since moving gains no room, and an empty area
		// never moves.
		if (!rows.isEmpty() && y + area.getContainer().getRectangle().height > relativeContext.getBodyBottom()
				&& y > relativeContext.getBodyTop()) {
			page++;
			y = relativeContext.getBodyTop();
		}
		PdIterator iterator = new PdIterator(rows);
		do {
			// Each page gets its own copy of the area, so rows from different pages stay in
			// separate widgets.
			PWLoopArea pageArea = (PWLoopArea) area.copy();
			// The room on this page is bodyBottom minus y; e.g. y 200, bottom 1000 and row height
			// 150 fit 5 rows, using 750.
			int height = outputRows(helper, pageArea, iterator, relativeContext.getBodyBottom() - y);
			pageArea.getRectangle().setLocation(area.getRectangle().x, y);
			// Middle pages take the used height; on the last page the area keeps at least its
			// design height, so an empty area still takes its design space.
			pageArea.getRectangle().height = Math.max(height, iterator.hasNext() ? 0 : area.getRectangle().height);
			relativeContext.place(pageArea, page);
			// Recorded under the original area, with the last call winning, so widgets below
			// follow the bottom of the final chunk.
			relativeContext.record(area, page, y + pageArea.getRectangle().height);
			if (iterator.hasNext()) {
				page++;
				y = relativeContext.getBodyTop();
			}
		} while (iterator.hasNext());
	}

	/**
	 * 在 maxHeight 内输出尽量多的行（至少一行），返回用掉的高度
	 */
	private int outputRows(IWidgetExecuteHelper helper, PWLoopArea area, PdIterator iterator, int maxHeight) {
		PWLoopContainer design = area.getContainer();
		int rowHeight = design.getRectangle().height;
		DataHelperExchanger exchanger = new DataHelperExchanger();
		int used = 0;
		// used == 0 lets at least one row through even when it is taller than maxHeight, so the
		// do-while always advances; with Integer.MAX_VALUE every row fits.
		while (iterator.hasNext() && (used == 0 || used + rowHeight <= maxHeight)) {
			Map<String, Field> row = iterator.next();
			// Each row gets a copy of the design container tree, placed at the running offset
			// inside the area and given a data helper for that row.
			PWLoopContainer container = (PWLoopContainer) PWidgetUtil.copyTree(design);
			container.setRectangle(new Rectangle(0, used, area.getRectangle().width, rowHeight));
			container.setDataHelper(new EntryRowDataHelper(helper.getDataHelper(), area.getBindField(), row));
			// Children resolve fields while the row helper is exchanged in; finally undoes the
			// exchange even if a child throws.
			exchanger.exchange(helper, container.getDataHelper());
			try {
				for (Object child : container.getChildren()) {
					IRunner runner = ((AbstractPrintWidget) child).getRunner();
					runner.beginOutput((AbstractPrintWidget) child);
					runner.execute(helper);
				}
			} finally {
				exchanger.unExchange();
			}
			area.getOutputContainers().add(container);
			used += rowHeight;
		}
		return used;
	}
}
