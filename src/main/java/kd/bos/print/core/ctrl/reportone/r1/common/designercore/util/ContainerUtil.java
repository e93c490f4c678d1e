/*
 * Geometry helpers for report objects, in lom units unless converted. One gives an object's
 * position in pixels, and two scan a container's direct children for the farthest right and bottom
 * edges, skipping children that fill along that axis.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.designercore.util;

import java.awt.Point;
import java.util.Iterator;

import kd.bos.print.core.model.designer.IR1Page;
import kd.bos.print.core.model.designer.common.IContainer;
import kd.bos.print.core.model.designer.common.IReportObject;

/**
 * 辅助操作类
 * 
 * 
 */
public class ContainerUtil {

    public static Point getPointAtPage(IReportObject reportObject) {
        // A page is itself the reference frame, so it sits at the origin; any other object's own X
        // and Y in lom are converted to pixels in place on the Point.
        if (reportObject instanceof IR1Page)
            return new Point(0, 0);
        Point ptRect = new Point(reportObject.getXLom(), reportObject.getYLom());
        Util.lom2Pixel(ptRect);
        return ptRect;
    }

    /**
     * 查找出直接子节点的最大偏移宽度，lom单位
     * 
     * @param ctn
     * @return
     */
    public static int searchChildrenMaxRight(IContainer ctn) {
        // Starts at 0, so an empty container, or one whose children all fill horizontally, yields
        // 0; children at x=10 width 50 and x=100 width 20 give 120.
        int max = 0;
        if (ctn.getChildrenCount() > 0) {
            for (Iterator it = ctn.getChildren().iterator(); it.hasNext();) {
                IReportObject ro = (IReportObject) it.next();
                if (!ro.isHorizontalFill()) {
                    int right = ro.getXLom() + ro.getWidthLom();
                    if (right > max) {
                        max = right;
                    }
                }
            }
        }
        return max;
    }

    /**
     * 查找出直接子节点的最大偏移高度，lom单位
     * 
     * @param ctn
     * @return
     */
    public static int searchChildrenMaxBottom(IContainer ctn) {
        int max = 0;
        if (ctn.getChildrenCount() > 0) {
            for (Iterator it = ctn.getChildren().iterator(); it.hasNext();) {
                IReportObject ro = (IReportObject) it.next();
                // Vertically filling children are skipped, the same way horizontal fill is skipped
                // when scanning right edges.
                if (!ro.isVerticalFill()) {
                    int bottom = ro.getYLom() + ro.getHeightLom();
                    if (bottom > max) {
                        max = bottom;
                    }
                }
            }
        }
        return max;
    }

}
