/*
 * Outputs each design row of a layout grid once, at its running vertical offset. It then adds the
 * merged blocks and places the whole grid as one unit through endOutput.
 */
package kd.bos.print.core.model.widget.runner;

import java.util.ArrayList;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;
import kd.bos.print.core.model.widget.grid.layoutgrid.PWLayoutGrid;

/**
 * 布局表格的输出器：每个设计行输出一次，字段取数据源当前单据的值，整张表格不跨页
 */
public class LayoutGridRunner extends AbstractGridRunner<PWLayoutGrid> {

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		PWLayoutGrid grid = getOutputWidget();
		cacheOutput(grid);
		// y is each row's top inside the grid; rows with heights 20 and 30 start at 0 and 20.
		int y = 0;
		for (AbstractPWGridRow design : grid.getRows()) {
			grid.getOutputRows().add(outputRow(helper, grid, design, y));
			y += design.getHeight();
		}
		// The merge blocks are passed on as a new list built from the map's values.
		outputMerges(new ArrayList<>(grid.getMergeBlocks().values()), grid);
		endOutput(grid);
	}
}
