/*
 * Turns a grid's merge blocks into two lookup maps keyed by "row_col" and fills them lazily on the
 * first query. The top-left cell of each block maps to its row and column span. For a block
 * spanning several columns, that cell also maps to the summed column width. Every other cell the
 * block covers maps to RowCols(-1,-1). Once isCalculated is set, later changes to the grid's merge
 * blocks are not picked up.
 */
package kd.bos.print.core.execute.exporter.html.render;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kd.bos.print.core.model.designer.grid.MergeBlock;
import kd.bos.print.core.model.widget.grid.AbstractPWGrid;
import kd.bos.print.core.model.widget.grid.AbstractPWGridColumn;

/**
 * 
 * 计算表格合并项的行列跨度和宽度
 * 
 */

public class TableMergeRender {

	/**
	 * 当前表格数据
	 */
	AbstractPWGrid grid = null;
	/**
	 * 是否计算过
	 */
	boolean isCalculated = false;
	/**
	 * A null lookup means the cell is outside every merge block. A span means a block's top-left
	 * cell, and -1,-1 means a covered cell.
	 */
	Map<String, RowCols> allMerged = new HashMap<String, RowCols>();

	/**
	 * 合并列
	 */
	Map<String, Integer> widthMap = new HashMap<String, Integer>();

	public TableMergeRender(AbstractPWGrid grid) {
		this.grid = grid;
	}

	/**
	 * 获取当前合并后的列数和行数
	 *
	 * @param row
	 * @param col
	 * @return RowCols 如果不是合并里面的正常返回null
	 */
	public RowCols getRowsObject(int row, int col) {
		// Returns null for an unmerged cell and RowCols(-1,-1) for a covered cell. Otherwise it
		// returns the block's spans.
		RowCols retrunValue = null;
		if (!isCalculated) {
			calculateMergeResult();
		}
		String queryKey = getQueryKey(row, col);
		retrunValue = allMerged.get(queryKey);
		return retrunValue;
	}

	/**
	 * Gives the summed width only for the top-left cell of a block spanning more than one column.
	 * Every other cell gets -1.
	 */
	public int getWidthOfColumn(int row, int col) {
		if (!isCalculated) {
			calculateMergeResult();
		}
		String queryKey = getQueryKey(row, col);
		Integer width = widthMap.get(queryKey);
		if (width == null) {
			width = -1;
		}
		return width;
	}

	/**
	 * 计算合并
	 */
	private void calculateMergeResult() {
		// A null grid, or one with no rows or columns, leaves both maps empty but still marks the
		// work as done.
		if (grid != null && grid.getColumnCount() >= 1 && grid.getRowsCount() >= 1) {
			if (grid.getMergeBlocks() != null) {
				Iterator it = grid.getMergeBlocks().entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					MergeBlock block = (MergeBlock) entry.getValue();
					int columnStart = block.getLeft();// 列开始
					int colunmEnd = block.getRight();
					int rowStart = block.getTop(); // 行开始
					int rowEnd = block.getBottom();
					int totalRows = 1;
					int totalColumn = 1;
					String key = getQueryKey(rowStart, columnStart);
					// Bounds are inclusive, so a block from top 2 to bottom 4 gives totalRows 3.
					if (getMergeValue(rowStart, rowEnd) > 1) {
						totalRows = getMergeValue(rowStart, rowEnd);// 合并行的数量
					}
					if (getMergeValue(columnStart, colunmEnd) > 1) {
						totalColumn = getMergeValue(columnStart, colunmEnd);
						// If columns 1..3 have widths 50, 60 and 70, the value 180 is stored under
						// the top-left key.
						AbstractPWGridColumn col = grid.getColumn(columnStart);
						// 列宽度
						int totalWidth = col.getWidth();
						for (int i = columnStart + 1; i <= colunmEnd; i++) {
							AbstractPWGridColumn column = grid.getColumn(i);
							totalWidth += column.getWidth();
						}
						widthMap.put(key, totalWidth);// 记录宽度
					}
					// A single-cell block is stored as RowCols(1,1).
					allMerged.put(key, new RowCols(totalRows, totalColumn));
					if (totalColumn > 1) {
						// Marks the rest of the first row of the block as covered.
						for (int i = columnStart + 1; i <= colunmEnd; i++) {
							String nonkey = getQueryKey(rowStart, i);
							allMerged.put(nonkey, new RowCols(-1, -1));
						}
					}
					if (totalRows > 1) {
						// Marks every later row of the block as covered, including its first
						// column.
						for (int i = rowStart + 1; i <= rowEnd; i++) {
							for (int j = columnStart; j <= colunmEnd; j++) {
								String nonkey = getQueryKey(i, j);
								allMerged.put(nonkey, new RowCols(-1, -1));
							}
						}
					}
				}
			}
		}
		isCalculated = true;
	}

	/**
	 * 计算当前合并的数量
	 *
	 * @param rowStart
	 * @param rowEnd
	 */
	private int getMergeValue(int rowStart, int rowEnd) {
		// Inclusive count: start 3 and end 3 give 1.
		return rowEnd - rowStart + 1;
	}

	/**
	 * @param i
	 * @param j
	 * @return 查询的key值
	 */
	private String getQueryKey(int i, int j) {
		// Row 3, column 5 gives the key "3_5".
		return i + "_" + j;
	}
}
