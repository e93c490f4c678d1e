/*
 * Lays several printed pages out as a grid on one sheet, scaled down so they fit. The constructor
 * works out which page indexes belong to the requested sheet and fetches a Paper for each from
 * ControlPrint. It then places every Paper in a row-major grid inside the first Paper's bounds.
 * painting later draws each Paper at its grid position with the shared scale factor. If the first
 * Paper is null, the sheet is marked empty and no layout is done.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import kd.bos.print.core.ctrl.print.control.ControlPrint;

/**
 * 多版式纸张配置
 */
public class MultiPaper extends Canvas{
	
	/**
	 * One slot per page on this sheet, in row-major order; null slots are skipped when painting.
	 */
	Paper[] papers;
	boolean isEmpty = false;
	/**
	 * Uniform shrink factor applied to every Paper; set by init and reused by painting.
	 */
	float scale = 1;
	
	@SuppressWarnings("unused")
	private MultiPaper() {
		
	}

	/**
	 * @param scaleType 缩放模式
	 * @param pageIndex  页数
	 */
	public MultiPaper(int scaleType, int pageIndex, ControlPrint controlPrint) {

		int[] indexs = getThePaperIndexs(scaleType, pageIndex);
		this.papers = getPapers(indexs, controlPrint);
		
		// Only the first slot is checked. When it is null, init is skipped, so no Paper has grid
		// bounds and the scale stays at 1.
		if(this.papers[0] == null){
			isEmpty = true;
			return;
		}
		
		// Maps scaleType to a row count; the column count follows in init. For example, 6 gives 2
		// rows and 3 columns, and 16 gives 4 rows and 4 columns. Any other value falls back to a
		// single row.
		int rowCount = 1;
		if(2 == scaleType)
			rowCount = 1;
		else if(4 == scaleType)
			rowCount = 2;
		else if(6 == scaleType)
			rowCount = 2;
		else if(8 == scaleType)
			rowCount = 2;
		else if(16 == scaleType)
			rowCount = 4;
		
		init(papers, rowCount);
	}
	
	private void init(Paper[] papers, int rowCount) {
		
		Paper firstPaper = papers[0];
		
		Rectangle2D.Float rect = firstPaper.getPainterBounds();
		
		float width = rect.width;
		float height= rect.height;
		
		// The sheet takes the first Paper's bounds before the loop below gives each Paper its own
		// grid cell.
		this.setPainterBounds(rect);
		
		int colCount = papers.length / rowCount;
		
		//两边相比, 取小的那个作为缩放真实值
		float scaleWidth = width / colCount / width;
		// Both ratios reduce to 1/colCount and 1/rowCount. For 6 pages that is min(1/3, 1/2) =
		// 1/3, so every tile keeps the page's aspect ratio.
		float scaleHeight = height/ rowCount/ height;
		this.scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
		
		float perWidth = width * scale;
		float perHeight = height * scale;
		
		float x = 0;
		float y = 0;
		
		for(int index = 0, i=0 ; i<rowCount ; i++){
			x = 0;
			
			for(int j=0 ; j<colCount ; j++){
				Paper paper = papers[index];
				// A null slot ends placement for the current row; the next row still starts at x =
				// 0.
				if(paper == null)
					break;
				
				paper.setPainterBounds(x, y, perWidth, perHeight);
				x += perWidth;
				
				index ++;
			}
			
			y += perHeight;
		}
	}

	/**
	 * 这里的实现,需要根据打印信息生成Paper.
	 * 
	 */
	private Paper[] getPapers(int[] indexs, ControlPrint controlPrint) {
		Paper[] thepapers = new Paper[indexs.length];
		
		for(int i=0 ; i<indexs.length ; i++){
			thepapers[i] = controlPrint.getPaper(indexs[i]);
		}
			
		return thepapers;
	}
	
	public Paper[] getPapers(){
		return this.papers;
	}
	
	@Override
	public void painting(Graphics g, PainterInfo info){
		if(papers == null)
			return;
		
		Graphics2D g2d = (Graphics2D)g;
		
		for(int i=0 ; i<papers.length ; i++){
			Paper paper = papers[i];
			
			if(paper != null){
				Point2D.Float location = paper.getPainterLocation();
				
				g2d.translate(location.x, location.y);
				// Translate first and then scale, so the Paper draws in its own coordinates at its
				// grid origin.
				g2d.scale(scale, scale);
				
				paper.painting(g2d, info);
				
				// Undoes the scale and translation in reverse order, restoring the transform
				// before the next Paper is drawn.
				g2d.scale(1f/scale, 1f/scale);
				g2d.translate(-location.x, -location.y);
			}
		}
	}

	/**
	 * 一页对应的多版式打印纸张
	 * 先通过页数计算多版式的 index
	 * 再通过 index 来获取 Paper
	 */
	private int[] getThePaperIndexs(int scaleType, int pageIndex) {
		int[] indexs = new int[scaleType];
		
		// The counter runs across every sheet up to pageIndex, but values are kept only for the
		// last one. The result is pageIndex*scaleType onward; for example, scaleType 4 and
		// pageIndex 2 give 8, 9, 10, 11.
		for(int index=-1, i=0 ; i<=pageIndex; i++){
			
			for(int j=0 ; j<indexs.length; j++){
				
				index ++;
				
				if(i == pageIndex)
					indexs[j] = index;
			}
		}

		return indexs;
	}

	public boolean isEmpty(){
		return isEmpty;
	}
}
