/*
 * Base for renderers that paint an object inside a clip shape using a Style.
 */
package kd.bos.print.core.ctrl.kdf.util.render;

import java.awt.Graphics;
import java.awt.Shape;

import kd.bos.print.core.ctrl.kdf.util.style.Style;

/**
 * 渲染器基类：在clip区域内按样式绘制对象
 */
public abstract class AbstractBasicRender {

	public abstract void draw(Graphics g, Shape clip, Object o, Style style);
}
