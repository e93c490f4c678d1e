/*
 * Base for painters: it keeps bounds, style, background and layer, and drives drawing. painting
 * filters by layer, moves a copied graphics context to the painter's origin, sets black and calls
 * paintContent. By default paintContent has the lazily created view draw, subclasses choose that
 * view in updateView, and containers extend paintContent to draw their children.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.model.ui.IPaintFilter;
import kd.bos.print.core.model.ui.view.BasicPainterView;

/**
 * 绘制对象的公共部分：边界、样式、背景、图层及绘制视图（视图不序列化，用时由updateView重建）
 */
public abstract class AbstractPainter implements IPainter {
	private static final long serialVersionUID = 1L;

	/**
	 * Bounds are in the parent's coordinates; x and y become the translation applied in painting.
	 */
	private final Rectangle2D.Float bounds = new Rectangle2D.Float();
	private Style style;
	private Color backGround;
	private int layer;
	/**
	 * Transient, so it is null after deserialization until getPainterView rebuilds it.
	 */
	private transient BasicPainterView view;

	/** 设置本对象的绘制视图 */
	public abstract void updateView();

	public void setPainterView(BasicPainterView view) {
		this.view = view;
	}

	/**
	 * updateView must call setPainterView; otherwise this still returns null and paintContent
	 * throws NullPointerException.
	 */
	protected BasicPainterView getPainterView() {
		if (view == null)
			updateView();
		return view;
	}

	@Override
	public void painting(Graphics g, PainterInfo info) {
		// The filter is looked up by method name through the info. With no info or no filter,
		// every layer is painted.
		IPaintFilter filter = info == null ? null : (IPaintFilter) info.invokeGet("getPaintFilter");
		// A rejected layer skips this painter and, for containers, all children too, since those
		// are drawn from inside paintContent.
		if (filter != null && !filter.accept(layer, false))
			return;
		// Drawing on a copy keeps the translation and color out of the caller's graphics. The
		// finally disposes the copy even if drawing throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			// After this, (0, 0) is the painter's top-left corner, which is what the views assume.
			g2.translate(bounds.x, bounds.y);
			g2.setColor(Color.BLACK);
			paintContent(g2, info);
		} finally {
			g2.dispose();
		}
	}

	/** 在自己的坐标系中绘制，前景色为黑色 */
	protected void paintContent(Graphics2D g2, PainterInfo info) {
		getPainterView().paint(g2, this, info);
	}

	@Override
	public float getX() {
		return bounds.x;
	}

	@Override
	public float getY() {
		return bounds.y;
	}

	@Override
	public float getWidth() {
		return bounds.width;
	}

	@Override
	public float getHeight() {
		return bounds.height;
	}

	public void setX(float x) {
		bounds.x = x;
	}

	public void setY(float y) {
		bounds.y = y;
	}

	public void setWidth(float width) {
		bounds.width = width;
	}

	public void setHeight(float height) {
		bounds.height = height;
	}

	@Override
	public Rectangle2D.Float getPainterBounds() {
		// Returns a clone, so editing the result does not move the painter.
		return (Rectangle2D.Float) bounds.clone();
	}

	@Override
	public void setPainterBounds(Rectangle2D.Float r) {
		bounds.setRect(r);
	}

	@Override
	public void setPainterBounds(float x, float y, float width, float height) {
		bounds.setRect(x, y, width, height);
	}

	@Override
	public void setPainterLocation(float x, float y) {
		bounds.x = x;
		bounds.y = y;
	}

	public Point2D.Float getPainterLocation() {
		return new Point2D.Float(bounds.x, bounds.y);
	}

	public void setPainterSize(float width, float height) {
		bounds.width = width;
		bounds.height = height;
	}

	public Dimension2D getPainterSize() {
		// Returns a new Size each call; resizing it does not resize the painter.
		return new Size(bounds.width, bounds.height);
	}

	@Override
	public Style getStyle() {
		return style;
	}

	@Override
	public void setStyle(Style style) {
		this.style = style;
	}

	@Override
	public Color getBackGround() {
		return backGround;
	}

	public void setBackGround(Color backGround) {
		this.backGround = backGround;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	/** 黑白打印（边框一律黑色，不画背景色）：没有调用方设置，为 false */
	public boolean isBlackWhite() {
		return false;
	}

	/**
	 * Minimal mutable Dimension2D, needed because Dimension2D itself is abstract.
	 */
	private static class Size extends Dimension2D {
		private double width;
		private double height;

		Size(double width, double height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public double getWidth() {
			return width;
		}

		@Override
		public double getHeight() {
			return height;
		}

		@Override
		public void setSize(double width, double height) {
			this.width = width;
			this.height = height;
		}
	}
}
