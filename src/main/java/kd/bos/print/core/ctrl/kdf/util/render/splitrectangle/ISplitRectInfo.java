package kd.bos.print.core.ctrl.kdf.util.render.splitrectangle;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * 单元格的绘制内部分三角的对象，实现这个接口，就可以获取相关分格的三角和分隔线的信息。
 */
public interface ISplitRectInfo
{
    /**
     * 内部分三角形的关联方式，截面的左上角
     */
    public static final Integer RELATE_TO_UPLEFT = 0;

    /**
     * 内部分三角形的关联方式，截面的右上角
     */
    public static final Integer RELATE_TO_UPRIGHT = 1;

    /**
     * 内部分三角形的关联方式，截面的左下角
     */
    public static final Integer RELATE_TO_DOWNLEFT = 2;

    /**
     * 内部分三角形的关联方式，截面的右下角
     */
    public static final Integer RELATE_TO_DOWNRIGHT = 3;

    /**
     * 返回内部三角分隔个数
     * 
     * @return 内部分三角形个数
     */
    int size();

    /**
     * 根据索引号获取三角形信息
     * 
     * @param rect
     *            要绘制的矩形区
     * @param index
     *            三角形的索引
     * @return 三角形的绘制信息
     */
    TriangleInfo getTriangleInfo(Rectangle2D rect, int index);

    /**
     * 获取分隔线的直线信息
     * 
     * @param rect
     *            要绘制的矩形区
     * @param index
     *            分隔线的索引
     * @return 分隔线的直线信息
     */
    Line2D getLine(Rectangle2D rect, int index);
}
