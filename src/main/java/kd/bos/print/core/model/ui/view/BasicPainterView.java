/*
 * Shared view that fills the painter's bounds with its background color, if one is set. The
 * barcode, image and label views call this first and then draw on top.
 */
package kd.bos.print.core.model.ui.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.PainterInfo;

/**
 * 绘制视图基类：画背景色。绘制时坐标原点为对象左上角
 */
public class BasicPainterView {

	protected static BasicPainterView basicUI = new BasicPainterView();

	public static BasicPainterView createPainterView() {
		return basicUI;
	}

	public void paint(Graphics g, IPainter painter, PainterInfo info) {
		Color back = painter.getBackGround();
		if (back != null) {
			// Restores the previous color, so later drawing keeps the caller's color, which
			// AbstractPainter sets to black.
			Color old = g.getColor();
			g.setColor(back);
			((Graphics2D) g).fill(new Rectangle2D.Float(0, 0, painter.getWidth(), painter.getHeight()));
			g.setColor(old);
		}
	}
}
