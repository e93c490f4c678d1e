/*
 * Paints a StyleCell in its local box. The order is: opaque background fill, then style
 * background, then text or custom renderers, then diagonal split text, then borders last so they
 * sit on top. One shared instance is returned by createPainterView. Its two rectangle fields are
 * reused on every call, so a rectangle returned by getCellRect is overwritten by the next paint.
 * The black-and-white flag is pushed into the shared StyleRender before anything is drawn.
 */
package kd.bos.print.core.model.ui.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import kd.bos.print.core.ctrl.kdf.util.render.IBorderHolder;
import kd.bos.print.core.ctrl.kdf.util.render.splitrectangle.AbstractTableSplitRectInfo;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.PainterInfo;
import kd.bos.print.core.model.ui.component.StyleCell;

public class StyleCellView extends BasicPainterView{
		
	protected static StyleCellView labelUI = new StyleCellView();
	
	public static BasicPainterView createPainterView() {
		return labelUI;
	}

	Rectangle2D.Float cellRect =new Rectangle2D.Float();
	
	/**
	 * Insets the box by borderSpace plus 0.9999 at the top left: width 100 with space 2 gives x
	 * 2.9999 and width 95.0001.
	 */
	private Rectangle2D.Float getCellRect(Rectangle2D.Float borderRect, int borderSpace)
	{
        float spp = 0.9999f;
        cellRect.x = borderRect.x + borderSpace+spp;
        cellRect.y = borderRect.y + borderSpace+spp;
        cellRect.width = borderRect.width - 2*borderSpace-spp;
        cellRect.height = borderRect.height - 2*borderSpace-spp;
        return cellRect;
	}
	Rectangle2D.Float borderRect = new Rectangle2D.Float();

    @Override
	public void paint(Graphics g, IPainter painter, PainterInfo graInfo) {
    	StyleCell sheetCell = (StyleCell)painter;
        
        borderRect.setRect(0,0, sheetCell.getPainterSize().getWidth(), sheetCell.getPainterSize().getHeight());
        Rectangle2D.Float theCellRect = getCellRect(borderRect, sheetCell.getBorderSpace());
        
        Color backColor = painter.getBackGround();
        // Only a fully opaque background (alpha 255) is filled here; a null or translucent one is
        // left to the style's back renderer.
        if (( backColor != null )&&(backColor.getAlpha()==255)){
        	//fill the background
            Color old = g.getColor();
        	g.setColor(backColor);
        	((Graphics2D)g).fill(theCellRect);      	        	
        	g.setColor(old);
        } 
        
        boolean isBlackWhite = sheetCell.isBlackWhite();
        StyleRender.setBlackWhite(isBlackWhite);
        StyleRender.getBorderRender2().setBlackWhite(isBlackWhite);
        
        Graphics2D g2d = (Graphics2D)g;
        Style style = painter.getStyle();
        if ( style == null ) style = Styles.getDefaultStyle();
        StyleRender.getCellBackRender().draw(g2d, borderRect, null, style);
        int space = sheetCell.getTextSpace();
        // Narrows the text area by textSpace on each side horizontally only: space 3 turns x
        // 2.9999 and width 95.0001 into 5.9999 and 89.0001.
        theCellRect.setRect(theCellRect.getX()+space, theCellRect.getY(), 
        		theCellRect.getWidth()-2*space, theCellRect.getHeight());
        ArrayList customRenders = sheetCell.getCustomRenders();
        // Custom renderers take the place of the default text drawing; each gets the same area,
        // text and style.
        if ( customRenders != null && customRenders.size() > 0 )
        {
        	int size = customRenders.size();
        	for(int i=0; i<size; i++)
        	{
        		((StyleCell.AbstractCustomRenderWrapper)customRenders.get(i)).draw(g2d, 
        				theCellRect, sheetCell.getDisplayText(graInfo), style);
        	}
        }
        else
        	StyleRender.drawText(g, theCellRect, 
                	sheetCell.getDisplayText(graInfo), style, graInfo.getEncode());
        
        //用斜线分割字符串
        AbstractTableSplitRectInfo splitInfo = sheetCell.getDiagonalInfo();
        if ( splitInfo != null )
        	StyleRender.drawSplitRectText(g2d, borderRect, splitInfo);
 
        // The painter must implement IBorderHolder, or this cast throws ClassCastException.
        StyleRender.getBorderRender2().setHolder((IBorderHolder)painter);
        StyleRender.getBorderRender2().draw(g2d, borderRect, sheetCell.getBorderInfo(), style);
	}
}
