/*
 * Decoration that draws plain lines along chosen edges of a painter's area, selected by a bit mask
 * of the DRAW_ constants, with all four edges by default.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;

/**
 * 表格装饰边框，目前只包含四周空格线。
 */
public class LineBorder implements IDecorate
{
    /**
     * Bit flags combined with OR; e.g. DRAW_LEFT|DRAW_TOP is 3, and DRAW_ALL is 15, all four bits
     * set.
     */
    public static final int DRAW_LEFT = 1;
    public static final int DRAW_TOP = 2;
    public static final int DRAW_RIGHT = 4;
    public static final int DRAW_BOTTOM = 8;
    public static final int DRAW_ALL = 15;

    int type = DRAW_ALL;

    public Insets getInsets()
    {
        // 此版本边框装饰仍然没有考虑边框的尺寸和insets
        return null;
    }

    public void setInsets(Insets insets)
    {}

    public static String getName()
    {
        return "LineBorder";
    }

    /**
     * Draws in the painter's local coordinates from 0,0 and uses its bounds only for size. The
     * right and bottom lines sit at width-1 and height-1 so they stay inside the area. Colour and
     * stroke come from g as passed in.
     */
    public void painting(Graphics g, IPainter painter)
    {
        java.awt.geom.Rectangle2D rect = painter.getPainterBounds();
        int width = (int) rect.getWidth();
        int height = (int) rect.getHeight();
        if ((type & DRAW_TOP) > 0) g.drawLine(0, 0, width - 1, 0);
        if ((type & DRAW_LEFT) > 0) g.drawLine(0, 0, 0, height - 1);
        if ((type & DRAW_RIGHT) > 0) g.drawLine(width - 1, height - 1, width - 1, 0);
        if ((type & DRAW_BOTTOM) > 0) g.drawLine(width - 1, height - 1, 0, height - 1);
    }
    
    /**
     * 设置要画线的方向，包括上下左右
     */
    public void setType(int type){ this.type = type; }
    /**
     * 获取要画线的方向
     */
    public int getType(){ return type; }

}
