/*
 * Models a table as a grid of column widths and row heights, with sparse cells and merge blocks.
 * Cells are stored in a map keyed by a long that packs the row into the high 32 bits and the
 * column into the low 32 bits. A merge records its block and removes every covered cell except the
 * top-left one. Size changes made through addRow, addColumn, setColumnWidth and setRowHeight
 * recompute the canvas width and height. The constructor, setRows and setColumns do not recompute
 * them.
 */
package kd.bos.print.core.model.ui.component;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.model.ui.view.TableCellView;

public class TableCell extends Canvas{

	public static final int DEFAULT_ROW_HEIGHT = 20;
	public static final int DEFAULT_COLUMN_WIDTH = 70;
	
	private float[] columns;
	private float[] rows;

	/**
	 * Sparse map from packed row/column keys to StyleCell; positions that were never set have no
	 * entry.
	 */
	private HashMap cells;
	/**
	 * Created lazily by getMerges; getMerge checks it for null so that a lookup alone never
	 * creates it.
	 */
	private Merges merges;
	
	private boolean isGridField = true;
	
	public TableCell(int rowCount, int colCount) {
		
		columns = new float[colCount];
		rows = new float[rowCount];
		
		// Every column starts at 70 and every row at 20. The canvas size is not set here and waits
		// for updateWidthHeight.
		for(int i=0 ; i<columns.length; i++)
			columns[i] = DEFAULT_COLUMN_WIDTH;
		
		for(int i=0 ; i<rows.length; i++)
			rows[i] = DEFAULT_ROW_HEIGHT;
		
		cells = new HashMap();
	} 

	public void addRow(){
		
		float[] newRowsHeight = new float[rows.length+1];
		// Copies the old heights into an array one longer, so existing rows keep their sizes and
		// the new last row gets the default.
		System.arraycopy(rows, 0, newRowsHeight, 0, rows.length);
		newRowsHeight[newRowsHeight.length-1] = DEFAULT_ROW_HEIGHT;
		
		rows = newRowsHeight;
		
		this.updateWidthHeight();
	}
	
	public void addColumn(){

		float[] newColumnsWidth = new float[columns.length+1];
		System.arraycopy(columns, 0, newColumnsWidth, 0, columns.length);
		newColumnsWidth[newColumnsWidth.length-1] = DEFAULT_COLUMN_WIDTH;
		
		columns = newColumnsWidth;
		
		this.updateWidthHeight();
	}
	
	public int getRowCount(){
		return rows.length;
	}
	
	public int getcolumnCount(){
		return columns.length;
	}
	
	public void setColumnWidth(int colIndex, float width){
		// An index outside 0..columnCount-1 throws ArrayIndexOutOfBoundsException before any
		// recompute.
		columns[colIndex] = width;
		
		this.updateWidthHeight();
	}
	
	public float getColumnWidth(int colIndex){
		return columns[colIndex];
	}
	
	public float getRowHeight(int rowIndex){
		
		return rows[rowIndex];
	}
	
	/**
	 * getRows and getColumns return the live arrays. Writing into them changes sizes without
	 * recomputing the canvas width and height.
	 */
	public float[] getRows(){
		return rows;
	}
	
	public float[] getColumns(){
		return columns;
	}
	
	public void setRowHeight(int rowIndex, float height){
		
		rows[rowIndex] = height;
		
		this.updateWidthHeight();
	}
	
	public void setValue(int rowIndex, int colIndex, String text){
		setValue(rowIndex, colIndex, text, null);
	}
	
	//use setValue(int, int, StyleCell)
	public void setValue(int rowIndex, int colIndex, String text, Style style){
		// A new cell starts with the default style, which is replaced only when style is non-null.
		StyleCell scell = new StyleCell();
		scell.setText(text);
		
		if(style != null)
			scell.setStyle(style);
		
		setValue(rowIndex, colIndex, scell);
	}
	
	public StyleCell getCell(int rowIndex, int colIndex){
		Long key = getCellsHashKey(rowIndex, colIndex);
		return (StyleCell)cells.get(key);
	}
	
	public void setValue(int rowIndex, int colIndex, StyleCell cell){
		Long key = getCellsHashKey(rowIndex, colIndex);
		
		// Replaces any cell already at that position; a null cell is stored as is.
		cells.put(key, cell);
	}
	
	public boolean isGrid(){
		return isGridField;
	}
	
	public void setGrid(boolean isGrid){
		this.isGridField = isGrid;
	}
	
	public void addMerge(int row, int col, int row2, int col2){
		
		getMerges().addMerge(row, col, row2, col2);
		
		// Bounds are inclusive. Every covered position except the anchor (row, col) loses its
		// cell; when row > row2 or col > col2, nothing is removed but the block is still recorded.
		for(int i=row ; i<=row2 ; i++){
			for(int j=col ; j<=col2 ; j++){
				if(i != row || j != col){
					Long key = getCellsHashKey(i, j);
					cells.remove(key);
				}
			}
		}
	}

	public MergeBlock getMerge(int row, int col){
		if(merges == null) 
			return null;
		
		// Blocks are checked in the order they were added, and the first one containing the
		// position wins.
		Iterator iter = getMerges().iterator();
		while(iter.hasNext()){
			MergeBlock block = (MergeBlock)iter.next();
			
			if(block.contains(row, col)){
				return block;
			}
		}
		
		return null;
	}

	public Merges getMerges(){
		
		if(merges == null)
			merges = new Merges();
		
		return merges;
	}
	
	/** @see {@link #setValue(int, int, StyleCell)} */
	private Long getCellsHashKey(int row, int col){
		// Rows and columns must be non-negative; the assert checks this only when assertions are
		// enabled.
		assert isValidRowCol(row, col);
		
		// Packs the two ints into one long. For example, row 2 and column 3 give (2<<32)|3 =
		// 8589934595.
		return ((long)row)<<32|col;
	}
	
	private boolean isValidRowCol(int row, int col){
		// The upper bounds always hold for an int, so only the signs are actually tested.
		return (row >= 0 && row <= Integer.MAX_VALUE) && (col >= 0 && col <= Integer.MAX_VALUE);
	}

	public void updateView(){
		setPainterView(TableCellView.createPainterView());
	}
	
	public void updateWidthHeight(){
		// Starts at 1 and adds each size plus 1, which accounts for one border line before and
		// after every column and row. For example, three 70-wide columns give 1 + 3*71 = 214.
		float canvasWidth = 1;
		float canvasHeight = 1;
		
		for(int i=0 ; i<columns.length; i++){
			canvasWidth = canvasWidth + columns[i] + 1; //need add 1(border width)
		}
		
		for(int i=0 ; i<rows.length; i++){
			canvasHeight = canvasHeight + rows[i] + 1;//need add 1(border width)
		}
		
		setWidth(canvasWidth);
		setHeight(canvasHeight);
	}
	
	public static class Merges implements java.io.Serializable{
		private LinkedList merges;
		
		public Merges() {
			merges = new LinkedList();
		}

		public MergeBlock addMerge(int row, int col, int row2, int col2){
			MergeBlock block = new MergeBlock(row, col, row2, col2);
			merges.add(block);
			return block;
		}

		public Iterator iterator(){
			return merges.iterator();
		}
	}
	
	public static class MergeBlock implements java.io.Serializable{
		
		int row, col;
		int row2, col2;
		
		public MergeBlock(int row, int col, int row2, int col2) {
			this.row = row;
			this.col = col;
			this.row2 = row2;
			this.col2 = col2;
		}
		
		public boolean contains(int arow, int acol){
			// All four bounds are inclusive, so a block from (1,1) to (2,3) covers 6 positions.
			if(arow >= row && arow <= row2 && acol >= col && acol <= col2){
				return true;
			}else
				return false;
		}

		public int getRow() {
			return row;
		}

		public int getCol() {
			return col;
		}

		public int getRow2() {
			return row2;
		}

		public int getCol2() {
			return col2;
		}
	}

	/**
	 * Replaces the heights array without recomputing the canvas size; call updateWidthHeight
	 * afterwards if the size matters.
	 */
	public void setRows(float[] rowsHeight) {
		this.rows = rowsHeight;
	}
	
	public void setColumns(float[] columnsWidth) {
		this.columns = columnsWidth;
	}
}
