/*
 * Draws a horizontal line of the given thickness from x1 to x2 at y and restores the previous
 * stroke; one shared default instance is provided.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

/**
 * 下划线
 */
public class StandardUnderline {

	public static final StandardUnderline DefaultUnderline = new StandardUnderline();

	public void drawUnderline(Graphics2D g2d, float thickness, float x1, float x2, float y) {
		Stroke old = g2d.getStroke();
		g2d.setStroke(new BasicStroke(thickness));
		g2d.draw(new Line2D.Float(x1, y, x2, y));
		g2d.setStroke(old);
	}
}
