/*
 * Paints a TableCell, lays out its cells and adds them as child painters. Each row and column
 * takes its size plus one pixel for a grid line. When the grid is on, the view draws every line
 * and then paints over the inner lines of each merge block in the background color. It then gives
 * each cell bounds, the whole block area for merged cells, and adds the cell to the table.
 * getRowYPosition and getColXPosition share the same size-plus-one arithmetic with this layout.
 */
package kd.bos.print.core.model.ui.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.Iterator;

import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.PainterInfo;
import kd.bos.print.core.model.ui.component.TableCell;

public class TableCellView extends BasicPainterView {

	protected static TableCellView tableUI = new TableCellView();
	
	public static BasicPainterView createPainterView() {
		return tableUI;
	}
		
	@Override
	public void paint(Graphics g, IPainter painter, PainterInfo graInfo) {
		// The base view paints first, so the grid and the cells added below come after it.
		super.paint(g, painter, graInfo);
		TableCell tableCanvas = (TableCell) painter;
		int columnCount = tableCanvas.getcolumnCount();
		int rowCount = tableCanvas.getRowCount();

        float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        if ( tableCanvas.isGrid() ){
	        x2 = x1 + tableCanvas.getWidth()-1;
	        ((Graphics2D)g).draw(new Line2D.Float(x1, y1, x2, y1));
	        for(int i=0; i<rowCount; i++) {
	        	// Horizontal lines sit at 0 and after each row plus one: heights 20 and 30 give
	        	// lines at 0, 21 and 52.
	        	y1 = y1 + tableCanvas.getRowHeight(i) + 1;
	        	((Graphics2D)g).draw(new Line2D.Float(x1, y1, x2, y1));
	        }
	        x1 = 0;
	        y1 = 0;
	        x2 = 0;
	        y2 = 0 + tableCanvas.getHeight()-1;
	        ((Graphics2D)g).draw(new Line2D.Float(x1, y1, x1, y2));
	        for(int i=0; i<columnCount; i++) {
	            x1 = x1 + tableCanvas.getColumnWidth(i) + 1;
	        	((Graphics2D)g).draw(new Line2D.Float(x1, y1, x1, y2));
	        }

	        TableCell.Merges merges = tableCanvas.getMerges();
	    	Iterator iter = merges.iterator();
	    	Color backGround = tableCanvas.getBackGround();
	    	// Inner lines are erased by drawing over them in the table background, or in white
	    	// when there is none; the outer edge of each block is kept by the plus and minus one.
	    	if ( backGround == null ) backGround = Color.WHITE;
	        Color forceColor = g.getColor();
	    	g.setColor(backGround);
	        while(iter.hasNext()){
	        	TableCell.MergeBlock block = (TableCell.MergeBlock)iter.next();
        		int row = block.getRow();
        		int col = block.getCol();
        		int row2 = block.getRow2();
        		int col2 = block.getCol2();
	    		// Rows row to row2-1 each have a line below them inside the block; a block over
	    		// rows 0 to 1 erases only the line at y 21.
	    		for(int iRow = row; iRow < row2; iRow++) { //需要消去的行
	    			float lineX1 =  getColXPosition(tableCanvas, col) + 1;
	    			float lineY1 =  getRowYPosition(tableCanvas, iRow + 1);
	    		   	float lineX2 =  getColXPosition(tableCanvas, col2 + 1) - 1;
	    			((Graphics2D)g).draw(new Line2D.Float(lineX1, lineY1, lineX2, lineY1));
	    		}
	    		for(int iCol = col; iCol < col2; iCol++) { //需要消去的列
	    			float lineX1 =  getColXPosition(tableCanvas, iCol + 1);
	    			float lineY1 =  getRowYPosition(tableCanvas, row) + 1;
	    		   	float lineY2 =  getRowYPosition(tableCanvas, row2 + 1) - 1;
	    			((Graphics2D)g).draw(new Line2D.Float(lineX1, lineY1, lineX1, lineY2));
	    		}	    			
	        }
	    	g.setColor(forceColor);
        }

		// Cell content starts one pixel in, past the first grid line, and each step adds the size
		// plus one.
		float childX = 1;
		float childY = 1;
		for ( int i=0; i < rowCount; i++)
		{
			childX = 1;
			float childHeight = tableCanvas.getRowHeight(i);
			for( int j=0; j < columnCount; j++)
			{
	            float childWidth = tableCanvas.getColumnWidth(j);				
				IPainter cell = tableCanvas.getCell(i,j);
				if ( cell != null )
				{
					TableCell.MergeBlock block = tableCanvas.getMerge(i,j);
					if ( block == null )
						cell.setPainterBounds(childX,childY,childWidth,childHeight);
					else
					{
						int row = block.getRow();
						int col = block.getCol();
						int row2 = block.getRow2();
						int col2 = block.getCol2();						
						float lineX1 =  getColXPosition(tableCanvas, col);
						float lineY1 =  getRowYPosition(tableCanvas, row);
						float lineX2 =  getColXPosition(tableCanvas, col2 + 1);
						float lineY2 =  getRowYPosition(tableCanvas, row2 + 1);
						
						// A merged cell covers the whole block: rows 0 to 1 with heights 20 and 30
						// give y 1 and height 51.
						cell.setPainterBounds(lineX1+1,lineY1+1,lineX2-lineX1-1, lineY2-lineY1-1);
					}
					painter.addPainter(cell);
				}
				childX += tableCanvas.getColumnWidth(j) + 1;
			}
			childY += tableCanvas.getRowHeight(i) + 1;
		}
	}
	
	/**
	 * Sum of the row heights plus one for each row before the index: with heights 20 and 30, index
	 * 2 gives 52.
	 */
	private float getRowYPosition(TableCell table, int rowIndex)
	{
		float rowY = 0;
		for ( int i=0; i<rowIndex; i++)
		{
			rowY += table.getRowHeight(i)+1;
		}
		return rowY;
	}
	
	/**
	 * Same sum for columns: widths plus one for each column before the index.
	 */
	private float getColXPosition(TableCell table, int colIndex)
	{
		float colX = 0;
		for ( int i=0; i<colIndex; i++)
		{
			colX += table.getColumnWidth(i)+1;
		}
		return colX;
	}
}
