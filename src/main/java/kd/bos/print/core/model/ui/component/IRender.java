package kd.bos.print.core.model.ui.component;

import java.awt.Graphics;
import java.awt.Rectangle;

import kd.bos.print.core.ctrl.kdf.util.style.Style;

/**
 * 文本渲染器
 */
public interface IRender {

	/** @param target 被绘制的对象，渲染器据其支持的接口（分栏字、自适应高度）选择画法 */
	void drawText(Graphics g, Rectangle rect, String text, Style style, Object target);
}
