/*
 * Contract for nodes of the print tree: bounds in the parent's coordinates, style and background,
 * adding children, and painting in the parent's coordinate system.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import kd.bos.print.core.ctrl.kdf.util.style.Style;

/**
 * 绘制对象。坐标相对于父对象（像素，1像素=1磅）；可序列化，以便页面写入缓存文件
 */
public interface IPainter extends Serializable {

	float getX();

	float getY();

	float getWidth();

	float getHeight();

	/** 边界的副本 */
	Rectangle2D.Float getPainterBounds();

	void setPainterBounds(Rectangle2D.Float bounds);

	void setPainterBounds(float x, float y, float width, float height);

	void setPainterLocation(float x, float y);

	Style getStyle();

	void setStyle(Style style);

	Color getBackGround();

	/**
	 * Leaf cells derived from PainterCell throw UnsupportedOperationException here; Canvas accepts
	 * children.
	 */
	void addPainter(IPainter painter);

	/** 在父对象的坐标系中绘制自己 */
	void painting(Graphics g, PainterInfo info);
}
