/*
 * Immutable pair holding a cell's row span and column span, as given to the constructor.
 */
package kd.bos.print.core.execute.exporter.html.render;

/**
 * 合并格占的行数、列数；被合并掉的格为 -1
 */
public class RowCols {
	private final int row;
	private final int col;

	public RowCols(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}
}
