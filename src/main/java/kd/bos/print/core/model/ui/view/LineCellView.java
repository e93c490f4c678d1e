/*
 * Draws a LineCell in the painter's own coordinate space, with endpoints shifted by the painter's
 * origin. One shared instance serves every line, through createPainterView. A style on the painter
 * supplies the color and the stroke from its left border. The previous stroke is put back after
 * drawing.
 */
package kd.bos.print.core.model.ui.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import kd.bos.print.core.ctrl.kdf.util.style.LineStyle;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.LineCell;
import kd.bos.print.core.model.ui.component.PainterInfo;

public class LineCellView extends BasicPainterView {
	
	protected static LineCellView ui = new LineCellView();
	/**
	 * Style with only a single-line left border, built once when the class loads.
	 */
	protected static Style defaultStyle;
	static{
		StyleAttributes attributes = Styles.getEmptySA();
		attributes.setBorderLineStyle(Styles.Position.LEFT, LineStyle.SINGLE_LINE);
		defaultStyle = Styles.getStyle(attributes);
	}

	public static BasicPainterView createPainterView() {
		return ui;
	}
	
	@Override
	public void paint(Graphics g, IPainter painter, PainterInfo graInfo) {

		LineCell cell = (LineCell)painter;
		Color color = cell.getColor();
        if (color != null) {
        	g.setColor(color);            
        }
        

        float topX = painter.getX();
        float topY = painter.getY();
        
		// Converts absolute endpoints to local ones: a painter at (100,50) with a line from
		// (100,50) to (300,50) draws from (0,0) to (200,0).
		float x1 = cell.getX1() - topX;
		float y1 = cell.getY1() - topY;
		float x2 = cell.getX2() - topX;
		float y2 = cell.getY2() - topY;
		
		Style style = painter.getStyle();
		Stroke oldStroke = ((Graphics2D)g).getStroke();
		if ( style != null )
		{
			// When a style is present, its left border color replaces the cell color set above.
			g.setColor(style.getBorderColor(Styles.Position.LEFT));
			Stroke stroke = style.getStroke(Styles.Position.LEFT);
			((Graphics2D)g).setStroke(stroke);
		}
		
		Line2D.Float line = new Line2D.Float(x1, y1, x2, y2);
		// Casting truncates toward zero: 12.7 becomes 12 and -0.5 becomes 0.
		if ( cell.isUseInt() )
		{
			line.x1 = (int)line.x1;
			line.x2 = (int)line.x2;
			line.y1 = (int)line.y1;
			line.y2 = (int)line.y2;
		}
		((Graphics2D)g).draw(line);
		((Graphics2D)g).setStroke(oldStroke);
		
	}
	
}
