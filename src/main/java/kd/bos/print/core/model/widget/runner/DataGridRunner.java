/*
 * Prints a data grid. Design rows are sorted into header, body, per-level group and total rows,
 * and every GridCompute expression in their cells is collected. For each entry row, the group keys
 * are read, any groups that ended are closed using the previous row, expressions accumulate the
 * row, and the body rows are appended. After the last row all groups close, fixed-rows-per-page
 * grids are padded with blank rows, grid-wide statistics are confirmed at level -1, and the total
 * rows print. Each expression goes through computing, then confirmReturnValue, then clearStat for
 * a level.
 */
package kd.bos.print.core.model.widget.runner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute.AbstractExpr;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.BlankRowDataHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.DataHelperExchanger;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.EntryRowDataHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.exception.R1PrintRuntimeException;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.model.designer.grid.datagrid.cellvalue.GridCompute;
import kd.bos.print.core.model.widget.grid.AbstractPWGridCell;
import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;
import kd.bos.print.core.model.widget.grid.datagrid.PWDataGrid;
import kd.bos.print.core.model.widget.grid.datagrid.PWDataGridRow;
import kd.bos.print.core.model.widget.grid.datagrid.context.DataGridContext;
import kd.bos.print.core.plugin.PrintPluginProxy;
import kd.bos.print.core.plugin.event.AfterOutputRowEvent;

/**
 * 数据表格的输出器：每页先打表头行；分录每行输出表体行（之后通知插件 afterOutputRow），并参与统计；
 * 分组字段变化处由内到外输出各级分组统计行；每页固定行数时最后一页以空白行补足；最后输出统计行。
 * 统计式每行计算，分组结束时按级次确定值、区域（表格）结束时以 -1 确定值，输出后清掉该级的统计。
 */
public class DataGridRunner extends AbstractGridRunner<PWDataGrid> {
	private final List<AbstractPWGridRow> headRows = new ArrayList<>();
	private final List<AbstractPWGridRow> bodyRows = new ArrayList<>();
	private final List<AbstractPWGridRow> totalRows = new ArrayList<>();
	/**
	 * Group rows are keyed by level, where level l matches the l-th group field counting from 1;
	 * the TreeMap keeps levels sorted.
	 */
	private final TreeMap<Integer, List<AbstractPWGridRow>> groupRows = new TreeMap<>();
	/**
	 * Expressions of every GridCompute cell, in row and cell order; each sees every entry row and
	 * is confirmed at group ends and at the grid end.
	 */
	private final List<AbstractExpr> exprs = new ArrayList<>();

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		PWDataGrid grid = getOutputWidget();
		cacheOutput(grid);
		for (AbstractPWGridRow row : grid.getRows()) {
			PWDataGridRow design = (PWDataGridRow) row;
			// Any other type, including null, counts as a body row.
			if ("header".equals(design.getType())) {
				headRows.add(design);
			} else if ("group".equals(design.getType())) {
				groupRows.computeIfAbsent(design.getLevel(), k -> new ArrayList<>()).add(design);
			} else if ("total".equals(design.getType())) {
				totalRows.add(design);
			} else {
				bodyRows.add(design);
			}
			for (AbstractPWGridCell cell : design.getCells()) {
				if (cell.getValue() instanceof GridCompute) {
					exprs.add(((GridCompute) cell.getValue()).getExpr());
				}
			}
		}
		List<Map<String, Field>> rows = entryRows(helper, grid);
		begin(helper, grid, headRows);
		DataHelperExchanger exchanger = new DataHelperExchanger();
		List<String> lastKeys = null;
		for (int i = 0; i < rows.size(); i++) {
			// The row's data helper is exchanged in only to read group keys, and is undone before
			// groups close with the previous row's data.
			exchanger.exchange(helper, new EntryRowDataHelper(helper.getDataHelper(), grid.getBindField(), rows.get(i)));
			List<String> keys = groupKeys(helper, grid);
			exchanger.unExchange();
			int changed = 0;
			// changed ends at the index of the first group field that differs from the previous
			// row; e.g. keys [A, X] after [A, Y] give 1.
			while (lastKeys != null && changed < keys.size() && Objects.equals(keys.get(changed), lastKeys.get(changed))) {
				changed++;
			}
			if (lastKeys != null && changed < keys.size()) {
				exchanger.exchange(helper, new EntryRowDataHelper(helper.getDataHelper(), grid.getBindField(), rows.get(i - 1)));
				// Levels changed+1 and deeper close; in that example only level 2 closes, while a
				// change in the first field closes every level. The previous row's helper is
				// active so group rows show values of the group that just ended.
				endGroups(helper, changed + 1);
				exchanger.unExchange();
			}
			lastKeys = keys;
			// i > 0 avoids a break before the first row; with 10 rows per page, breaks come before
			// 0-based rows 10, 20 and so on, after any group rows closed above.
			if (grid.isFixedRowAtPage() && i > 0 && i % grid.getRowsPerPage() == 0) {
				breakPage(helper);
			}
			exchanger.exchange(helper, new EntryRowDataHelper(helper.getDataHelper(), grid.getBindField(), rows.get(i)));
			try {
				// Each expression takes in the current row before the body prints, so running
				// values include this row.
				for (AbstractExpr expr : exprs) {
					expr.computing(helper, grid.getDatasource());
				}
				outputBody(helper, grid);
			} catch (SyntaxErrorException e) {
				throw new R1PrintRuntimeException(e.getMessage());
			} finally {
				exchanger.unExchange();
			}
		}
		// Closing from level 1 ends every open group after the last row; with no rows nothing
		// closes.
		if (!rows.isEmpty()) {
			exchanger.exchange(helper, new EntryRowDataHelper(helper.getDataHelper(), grid.getBindField(), rows.get(rows.size() - 1)));
			endGroups(helper, 1);
			exchanger.unExchange();
		}
		if (grid.isFixedRowAtPage()) {
			DataGridContext context = (DataGridContext) grid.getContext();
			// The blank-row flag keeps outputBody from firing afterOutputRow for padding rows, and
			// it is reset once padding ends.
			context.setBlankRow(true);
			exchanger.exchange(helper, new BlankRowDataHelper(helper.getDataHelper()));
			// Pads blank body rows up to the next multiple of rowsPerPage; e.g. 23 rows at 10 per
			// page add 7, 20 rows add none, and 0 rows add a full 10 because i == 0 forces the
			// loop to start.
			for (int i = rows.size(); i % grid.getRowsPerPage() != 0 || i == 0; i++) {
				outputBody(helper, grid);
			}
			exchanger.unExchange();
			context.setBlankRow(false);
		}
		// Level -1 confirms the grid-wide statistics that the total rows show; they are cleared
		// only after the totals print.
		confirm(-1);
		for (AbstractPWGridRow total : totalRows) {
			ensureRoom(helper, total.getHeight());
			append(helper, total, true);
		}
		for (AbstractExpr expr : exprs) {
			expr.clearStat(-1);
		}
		finishPart();
	}

	/** 当前行各级分组字段的值 */
	private static List<String> groupKeys(IWidgetExecuteHelper helper, PWDataGrid grid) {
		// Keys are compared as the text of each field value, in group field order.
		List<String> keys = new ArrayList<>();
		for (String field : grid.getGroupFields()) {
			keys.add(helper.getDataHelper().getFieldValue(grid.getDatasource(), field).toString());
		}
		return keys;
	}

	/** 一行分录的表体行，非空白行输出后通知插件 */
	private void outputBody(IWidgetExecuteHelper helper, PWDataGrid grid) {
		int height = 0;
		for (AbstractPWGridRow body : bodyRows) {
			height += body.getHeight();
		}
		// The summed height of all body rows for one entry row is passed to ensureRoom once,
		// before any of them is appended.
		ensureRoom(helper, height);
		PrintPluginProxy proxy = ExecuteContext.get().getPluginProxy();
		for (AbstractPWGridRow body : bodyRows) {
			AbstractPWGridRow row = append(helper, body, true);
			// Plugins are told only about real entry rows, and the event carries the row that
			// append returned.
			if (proxy != null && !((DataGridContext) grid.getContext()).isBlankRow()) {
				proxy.fireAfterOutputRow(new AfterOutputRowEvent(grid.getId(), row));
			}
		}
	}

	/** 第 level 级及其内的各级分组结束：由内到外确定统计值、输出分组统计行、清掉该级统计 */
	private void endGroups(IWidgetExecuteHelper helper, int level) {
		// Deepest level first; e.g. with two group fields and level 1, level 2 is confirmed,
		// printed and cleared before level 1.
		for (int l = getOutputWidget().getGroupFields().size(); l >= level; l--) {
			confirm(l);
			// A level with no group row design still has its statistics confirmed and cleared.
			for (AbstractPWGridRow group : groupRows.getOrDefault(l, new ArrayList<>())) {
				ensureRoom(helper, group.getHeight());
				append(helper, group, true);
			}
			for (AbstractExpr expr : exprs) {
				expr.clearStat(l);
			}
		}
	}

	private void confirm(int level) {
		// Syntax errors are rethrown as the print runtime exception with the same message.
		try {
			for (AbstractExpr expr : exprs) {
				expr.confirmReturnValue(level);
			}
		} catch (SyntaxErrorException e) {
			throw new R1PrintRuntimeException(e.getMessage());
		}
	}
}
