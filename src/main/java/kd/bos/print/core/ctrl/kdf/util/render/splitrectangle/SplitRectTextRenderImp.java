/*
 * Paints an ISplitRectInfo inside the clip's bounds: each triangle's content goes through one
 * shared static TriangleTextRender, and after triangle i the separating line i is stroked.
 */
package kd.bos.print.core.ctrl.kdf.util.render.splitrectangle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.print.core.ctrl.kdf.util.render.AbstractBasicRender;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;

/**
 * 拆分矩形绘制引擎，逐个绘制三角形文本及分隔线
 */
public class SplitRectTextRenderImp extends AbstractBasicRender
{
	private static TriangleTextRender triangleTextRender;
	
	static
	{
		triangleTextRender = new TriangleTextRender();
	}
	
	/**
	 * 绘制拆分矩形，对象必须是ISplitRectInfo类型
	 */
	public void draw(Graphics g, Shape clip, Object o, Style style)
	{
		// A null object gets the same exception and message as one of the wrong type.
		if(o == null || !(o instanceof ISplitRectInfo))
		{
			throw new IllegalArgumentException(ResManager.loadKDString("object必须是ISplitRectangleInfo类型", "SplitRectTextRender_0", "bos-print-core", new Object[0]));		
		}
		ISplitRectInfo info = (ISplitRectInfo)o;
		Rectangle2D rect = clip.getBounds2D();
		int size = info.size();
		// Stops one short so only size() - 1 lines are drawn; the last triangle is painted after
		// the loop.
		for(int i = 0; i < size - 1; ++i)
		{
			TriangleInfo ti = info.getTriangleInfo(rect, i);
			triangleTextRender.draw(g, clip, ti, style);
			Style st = ti.getStyle();
			g.setColor(this.getLineColor(st));
			((Graphics2D)g).draw(info.getLine(rect, i));
		}
		triangleTextRender.draw(g, clip, info.getTriangleInfo(rect, size - 1), style);
	}
	
	private Color getLineColor(Style style)
	{
		// The line colour comes from the left border of the triangle's own style, black when that
		// style is null or has no left border.
		if(style != null && !style.isNullBorder(Styles.Position.LEFT))
		{
			return style.getBorderColor(Styles.Position.LEFT);
		}
		return Color.black;
	}
}
