/*
 * Splits a triangle's interior into stacked text lines and gives the triangle a few drawing
 * attributes. The three points live in _points, and each geometry method reads them when it is
 * called. The inner WrapTextCalc reads the same array through the outer instance, so a later
 * setPoints or copyFrom changes every result that follows. Text layout starts from the centroid,
 * cuts rows of a fixed height up and down, and keeps each row only where it fits inside the
 * triangle. It returns the ratio of total row width above to total row width below.
 */
package kd.bos.print.core.ctrl.kdf.util.render.splitrectangle;

import java.awt.FontMetrics;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.print.core.ctrl.kdf.util.style.Style;

public class TriangleInfo implements java.io.Serializable {

    /**
     * The triangle's three vertices, in any order; the constructor and setPoints accept exactly
     * three and keep the caller's array rather than a copy.
     */
    Point2D[]		_points;

    Style			_style;

    String			_text;

    boolean			_lean;

    /**
     * Starts as true, so a triangle built without setAutoZoom reports isAutoZoom() as true.
     */
    boolean			_autoZoom = true;

    boolean			_drawBack;

    /**
     * Always copies the five attributes; the vertices are copied only when onlyAttris is false,
     * and then info._points must be non-null.
     */
    void copyFrom(TriangleInfo info, boolean onlyAttris)
    {
        _style = info._style;
        _text = info._text;
        _lean = info._lean;
        _autoZoom = info._autoZoom;
        _drawBack = info._drawBack;
        if (!onlyAttris) {
            // A new array is allocated, but System.arraycopy copies references, so both triangles
            // share the same Point2D objects.
            _points = new Point2D[info._points.length];
            System.arraycopy(info._points, 0, _points, 0, _points.length);
        }
    }

    /**
     * Leaves _points null; setPoints or copyFrom(info, false) must run before any geometry method,
     * or those methods fail on the null array.
     */
    TriangleInfo()
    {
    }

    /**
     * Rejects null or any length other than three with a localized IllegalArgumentException; the
     * entries themselves are not checked for null.
     */
    public TriangleInfo(Point2D[] points)
    {
        if (points == null || points.length != 3) {
            throw new IllegalArgumentException(ResManager.loadKDString("点的数目必须是3", "TriangleInfo_0", "bos-print-core",
                    new Object[0]));
        }
        _points = points;
    }

    /**
     * Same three-point check as the public constructor, for package code that reuses an instance.
     */
    void setPoints(Point2D[] points)
    {
        if (points == null || points.length != 3) {
            throw new IllegalArgumentException(ResManager.loadKDString("点的数目必须是3", "TriangleInfo_0", "bos-print-core",
                    new Object[0]));
        }
        _points = points;
    }

    public void setText(String text)
    {
        _text = text;
    }

    public void setLean(boolean lean)
    {
        _lean = lean;
    }

    public void setAutoZoom(boolean autoZoom)
    {
        _autoZoom = autoZoom;
    }

    public void setDrawBackground(boolean drawBack)
    {
        _drawBack = drawBack;
    }

    public void setStyle(Style style)
    {
        _style = style;
    }

    /**
     * Moves each vertex toward or away from the centroid by the factor scale; e.g.
     * (0,0),(6,0),(0,6) has centroid (2,2), and with scale 0.5 the vertex (6,0) becomes (4,1) and
     * (0,6) becomes (1,4).
     */
    Shape getScaledAwtShape(double scale)
    {
        Point2D cp = getWeightPoint();
        double cx = cp.getX();
        double cy = cp.getY();
        double x, y;
        Polygon p = new Polygon();
        for (int i = 2; i >= 0; i--) {
            x = _points[i].getX();
            y = _points[i].getY();
            x = cx + (x - cx) * scale;
            y = cy + (y - cy) * scale;
            // The cast drops the fraction toward zero, so the polygon can sit up to one unit off
            // the exact scaled points.
            p.addPoint((int)x, (int)y);
        }
        return p;
    }

    /**
     * Centroid: the mean of the three x values and of the three y values.
     */
    Point2D getWeightPoint()
    {
        double x = 0, y = 0;
        for (int i = 2; i >= 0; i--) {
            x += _points[i].getX();
            y += _points[i].getY();
        }
        x /= 3;
        y /= 3;
        return new Point2D.Double(x, y);
    }

    /**
     * Returns a slope (dy/dx from the centroid to one vertex), not an angle; it normally picks the
     * vertex facing the shortest side, i.e. the line from that vertex through the centroid is the
     * median onto the shortest side.
     */
    double getSuggestLeanDrgee()
    {
        double drgee = 0d;
        Point2D cp = getWeightPoint();
        Point2D _p1, _p2, _p3;
        _p1 = _points[0];
        _p2 = _points[1];
        _p3 = _points[2];
        // opp1, opp2 and opp3 are squared lengths of the sides facing _p1, _p2 and _p3; squares
        // are enough for comparing, so no square root is taken.
        double opp1 = Math.pow(_p2.getX() - _p3.getX(), 2) + Math.pow(_p2.getY() - _p3.getY(), 2);
        double opp2 = Math.pow(_p1.getX() - _p3.getX(), 2) + Math.pow(_p1.getY() - _p3.getY(), 2);
        double opp3 = Math.pow(_p2.getX() - _p1.getX(), 2) + Math.pow(_p2.getY() - _p1.getY(), 2);
        // Only a strict minimum selects _p1 or _p2; ties fall through to the last branch and
        // select _p3.
        if (opp1 < opp2 && opp1 < opp3) {
            // If the chosen vertex is straight above or below the centroid the slope would divide
            // by zero, so the vertex facing the next shorter side is used instead.
            if (_p1.getX() == cp.getX()) {
                if (opp2 < opp3) {
                    drgee = (_p2.getY() - cp.getY()) / (_p2.getX() - cp.getX());
                } else {
                    drgee = (_p3.getY() - cp.getY()) / (_p3.getX() - cp.getX());
                }
            } else {
                drgee = (_p1.getY() - cp.getY()) / (_p1.getX() - cp.getX());
            }
        } else if (opp2 < opp1 && opp2 < opp3) {
            if (_p2.getX() == cp.getX()) {
                if (opp1 < opp3) {
                    drgee = (_p1.getY() - cp.getY()) / (_p1.getX() - cp.getX());
                } else {
                    drgee = (_p3.getY() - cp.getY()) / (_p3.getX() - cp.getX());
                }
            } else {
                drgee = (_p2.getY() - cp.getY()) / (_p2.getX() - cp.getX());
            }
        } else {
            // Example: (0,0),(10,0),(5,2) gives opp1 = opp2 = 29, opp3 = 100, so this branch runs;
            // _p3 shares x 5 with the centroid (5, 0.667), opp2 < opp1 is false, and the slope to
            // _p1 is 0.133.
            if (_p3.getX() == cp.getX()) {
                if (opp2 < opp1) {
                    drgee = (_p2.getY() - cp.getY()) / (_p2.getX() - cp.getX());
                } else {
                    drgee = (_p1.getY() - cp.getY()) / (_p1.getX() - cp.getX());
                }
            } else {
                drgee = (_p3.getY() - cp.getY()) / (_p3.getX() - cp.getX());
            }
        }
        return drgee;
    }

    public Shape getAwtShape()
    {
        // Unscaled counterpart of getScaledAwtShape: the same reversed vertex order and the same
        // truncation to int.
        Polygon p = new Polygon();
        for (int i = 2; i >= 0; i--) {
            double x = _points[i].getX();
            double y = _points[i].getY();
            p.addPoint((int)x, (int)y);
        }
        return p;
    }

    public String getText()
    {
        return _text;
    }

    public Style getStyle()
    {
        return _style;
    }

    public boolean isLean()
    {
        return _lean;
    }

    public boolean isAutoZoom()
    {
        return _autoZoom;
    }

    public boolean isDrawBackground()
    {
        return _drawBack;
    }

    /**
     * Each triangle has its own calculator; it is an inner instance, so it reads this triangle's
     * current _points.
     */
    private WrapTextCalc wrapC = new WrapTextCalc();

    /**
     * Uses the font's maximum advance as the narrowest usable row and its height as the row
     * height.
     */
    double calcWrapTextRects(ArrayList upRects, ArrayList downRects, FontMetrics fm)
    {
        return wrapC.calcWrapTextRects(upRects, downRects, fm);
    }

    double calcWrapTextRects(ArrayList upRects, ArrayList downRects, double w, double h)
    {
        return wrapC.calcWrapTextRects(upRects, downRects, w, h);
    }

    /**
     * Helpers and layout code that read the outer _points; y grows downward, so the smallest y is
     * the top vertex.
     */
    class WrapTextCalc implements java.io.Serializable {

        /**
         * Smallest y of the three vertices, the top edge of the layout area.
         */
        private double getMiny()
        {
            double y0 = _points[0].getY();
            double y1 = _points[1].getY();
            double y2 = _points[2].getY();
            if (y0 < y1) {
                return y2 < y0 ? y2 : y0;
            }
            return y2 < y1 ? y2 : y1;
        }

        /**
         * Index of the top vertex; when two vertices tie for the smallest y, the higher index of
         * the two is returned.
         */
        private int getUpIndex()
        {
            double y0 = _points[0].getY();
            double y1 = _points[1].getY();
            double y2 = _points[2].getY();
            if (y0 < y1) {
                return y2 < y0 ? 2 : 0;
            }
            return y2 < y1 ? 2 : 1;
        }

        private double getMaxy()
        {
            double y0 = _points[0].getY();
            double y1 = _points[1].getY();
            double y2 = _points[2].getY();
            if (y0 > y1) {
                return y2 > y0 ? y2 : y0;
            }
            return y2 > y1 ? y2 : y1;
        }

        /**
         * Slope between two vertices, with POSITIVE_INFINITY marking a vertical edge; the result
         * does not depend on which vertex is given first.
         */
        private double calcDrgee(int index1, int index2)
        {
            double x1 = _points[index1].getX();
            double y1 = _points[index1].getY();
            double x2 = _points[index2].getX();
            double y2 = _points[index2].getY();
            if (x1 == x2) {
                return Double.POSITIVE_INFINITY;
            }
            return (y1 - y2) / (x1 - x2);
        }

        /**
         * When two vertices share a y, returns -(k+1) where k is the third vertex, the apex facing
         * the horizontal side (y0 == y1 gives -3, so k = 2). Otherwise returns the index whose y
         * lies strictly between the other two. All three equal returns -3.
         */
        private int splitPointIndex()
        {
            double y0 = _points[0].getY();
            double y1 = _points[1].getY();
            double y2 = _points[2].getY();
            if (y0 == y1) {
                return -3;
            }
            if (y1 == y2) {
                return -1;
            }
            if (y0 == y2) {
                return -2;
            }
            if (y0 < y1) {
                if (y0 > y2) {
                    return 0;
                }
                if (y1 < y2) {
                    return 1;
                }
                return 2;
            }
            if (y0 < y2) {
                return 0;
            }
            if (y1 > y2) {
                return 1;
            }
            return 2;
        }

        /**
         * For two distinct indices in 0..2 this always returns the third; -1 cannot occur for such
         * input.
         */
        private int getRemainIndex(int index1, int index2)
        {
            for (int i = 0; i < 3; i++) {
                if (i != index1 && i != index2) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Returns 0 unless index is 0, then 1; the caller pairs it with getRemainIndex to get both
         * other vertices.
         */
        private int getRemainIndex1(int index)
        {
            for (int i = 0; i < 3; i++) {
                if (i != index) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * x where the line through vertex index with slope drgee meets height y; e.g. vertex
         * (0,0), slope 1, y = 71.67 gives x = 0 - (0 - 71.67) / 1 = 71.67.
         */
        double calcInterX(double drgee, int index, double y)
        {
            if (drgee == Double.POSITIVE_INFINITY) {
                return _points[index].getX();
            }
            double x0 = _points[index].getX();
            double y0 = _points[index].getY();
            return x0 - (y0 - y) / drgee;
        }

        /**
         * True when edge 1 runs to the left of edge 2 below the top vertex. Moving down, a
         * negative slope heads left and a positive one right. Infinity is straight down. With
         * equal signs the larger slope leans further left, e.g. -1 beats -2 and 2 beats 1.
         */
        boolean compare(double drgee1, double drgee2)
        {
            if (drgee1 == Double.POSITIVE_INFINITY) {
                return drgee2 > 0;
            }
            if (drgee2 == Double.POSITIVE_INFINITY) {
                return drgee1 < 0;
            }
            if (drgee1 < 0 && drgee2 > 0) {
                return true;
            }
            if (drgee1 > 0 && drgee2 < 0) {
                return false;
            }
            return drgee1 > drgee2;
        }

        double calcWrapTextRects(ArrayList upRects, ArrayList downRects, FontMetrics fm)
        {
            return calcWrapTextRects(upRects, downRects, fm.getMaxAdvance(), fm.getHeight());
        }

        /**
         * Rows are h high and at least w wide; each kept row is the widest axis-aligned rectangle
         * inside the triangle. Rows above and including the centroid row go to upRects, rows below
         * to downRects, and both lists end up ordered top to bottom. h must be positive, since
         * each pass moves lasty by h and stops only at miny or maxy.
         */
        double calcWrapTextRects(ArrayList upRects, ArrayList downRects, double w, double h)
        {
            double allUpWidth = 0;
            double allDownWidth = 0;
            double splity = -1;
            double drgeeSplit = -1;
            int indexSplit = -1;
            boolean hasSplit = false;
            boolean splitLeft = false;
            boolean upMin = false;
            boolean downMin = false;
            double drgeeLeft, drgeeRight;
            int indexLeft, indexRight;
            int spIndex = splitPointIndex();
            // Flat-sided triangle: both side edges start at the apex tIndex, so no edge changes
            // along the way.
            if (spIndex < 0) {
                int tIndex = -(spIndex + 1);
                int index1 = getRemainIndex1(tIndex);
                int index2 = getRemainIndex(tIndex, index1);
                double drgee1 = calcDrgee(tIndex, index1);
                double drgee2 = calcDrgee(tIndex, index2);
                // The base vertex with the smaller x fixes which apex edge is the left one.
                boolean b = _points[index1].getX() < _points[index2].getX();
                if (b) {
                    drgeeLeft = drgee1;
                    drgeeRight = drgee2;
                } else {
                    drgeeLeft = drgee2;
                    drgeeRight = drgee1;
                }
                indexLeft = tIndex;
                indexRight = tIndex;
                // upMin means the apex is on top, so rows shrink going up; otherwise the apex is
                // at the bottom and rows shrink going down.
                if (tIndex == getUpIndex()) {
                    upMin = true;
                } else {
                    downMin = true;
                }
            } else {
                // All three y values differ, so no edge is horizontal and no slope used below is
                // 0. One side runs top vertex to bottom vertex. The other bends at the middle
                // vertex spIndex, whose y is splity.
                hasSplit = true;
                int upIndex = getUpIndex();
                int downIndex = getRemainIndex(upIndex, spIndex);
                double drgee1 = calcDrgee(upIndex, spIndex);
                double drgee2 = calcDrgee(upIndex, downIndex);
                boolean b = compare(drgee1, drgee2);
                if (b) {
                    splitLeft = true;
                    drgeeLeft = drgee1;
                    drgeeRight = drgee2;
                } else {
                    drgeeLeft = drgee2;
                    drgeeRight = drgee1;
                }
                indexLeft = upIndex;
                indexRight = upIndex;
                // Edge from the middle vertex to the bottom vertex; it replaces the bending side's
                // upper edge for any y at or below splity.
                drgeeSplit = calcDrgee(spIndex, downIndex);
                indexSplit = spIndex;
                splity = _points[spIndex].getY();
                upMin = true;
                downMin = true;
            }

            double miny = getMiny();
            double maxy = getMaxy();
            double cy = getWeightPoint().getY();
            // If one row centred on the centroid already reaches past both the top and bottom
            // vertex, nothing fits and both lists stay empty.
            if (cy - h / 2 < miny && cy + h / 2 > maxy) {
                return 0;
            }
            double lasty;
            // The first upward row spans cy - h/2 to cy + h/2, so it is centred on the centroid.
            lasty = cy + h / 2;
            while (true) {
                double lx, rx, lx2, rx2;
                // Stops before a row's top would reach the top vertex.
                if (lasty - h <= miny) {
                    break;
                }
                if (hasSplit) {
                    if (splitLeft) {
                        // Picks the bent side's edge by which part of the triangle the row's lower
                        // end is in; the row's upper end is checked the same way below.
                        if (lasty < splity) {
                            lx = calcInterX(drgeeLeft, indexLeft, lasty);
                            rx = calcInterX(drgeeRight, indexRight, lasty);
                        } else {
                            lx = calcInterX(drgeeSplit, indexSplit, lasty);
                            rx = calcInterX(drgeeRight, indexRight, lasty);
                        }
                        if (lasty - h < splity) {
                            lx2 = calcInterX(drgeeLeft, indexLeft, lasty - h);
                            rx2 = calcInterX(drgeeRight, indexRight, lasty - h);
                        } else {
                            lx2 = calcInterX(drgeeSplit, indexSplit, lasty - h);
                            rx2 = calcInterX(drgeeRight, indexRight, lasty - h);
                        }
                        // The triangle is convex, so within one row each side is innermost at the
                        // row's top or bottom end; taking the inner of the two values keeps the
                        // rectangle inside.
                        double minx = Math.max(lx, lx2);
                        double maxx = Math.min(rx, rx2);
                        if (maxx - minx >= w) {
                            allUpWidth += maxx - minx;
                            // Inserting at index 0 keeps upRects ordered top to bottom while this
                            // loop walks upward.
                            upRects.add(0, new Rectangle2D.Double(minx, lasty - h, maxx - minx, h));
                        } else {
                            // A narrow row above splity ends the loop, since rows only narrow
                            // further toward the top vertex; below splity a narrow row is skipped
                            // in case rows higher up are wider.
                            if (lasty - h < splity) {
                                break;
                            }
                        }
                    } else {
                        if (lasty < splity) {
                            lx = calcInterX(drgeeLeft, indexLeft, lasty);
                            rx = calcInterX(drgeeRight, indexRight, lasty);
                        } else {
                            rx = calcInterX(drgeeSplit, indexSplit, lasty);
                            lx = calcInterX(drgeeLeft, indexLeft, lasty);
                        }
                        if (lasty - h < splity) {
                            lx2 = calcInterX(drgeeLeft, indexLeft, lasty - h);
                            rx2 = calcInterX(drgeeRight, indexRight, lasty - h);
                        } else {
                            rx2 = calcInterX(drgeeSplit, indexSplit, lasty - h);
                            lx2 = calcInterX(drgeeLeft, indexLeft, lasty - h);
                        }
                        double minx = Math.max(lx, lx2);
                        double maxx = Math.min(rx, rx2);
                        if (maxx - minx >= w) {
                            allUpWidth += maxx - minx;
                            upRects.add(0, new Rectangle2D.Double(minx, lasty - h, maxx - minx, h));
                        } else {
                            if (lasty - h < splity) {
                                break;
                            }
                        }
                    }
                } else {
                    // Example: (0,0),(100,100),(0,100) with h 10 and w 20 has centroid y 66.67;
                    // the first row spans 61.67 to 71.67, left x 0, right x min(71.67, 61.67),
                    // giving a 61.67-wide rectangle.
                    lx = calcInterX(drgeeLeft, indexLeft, lasty);
                    rx = calcInterX(drgeeRight, indexRight, lasty);
                    lx2 = calcInterX(drgeeLeft, indexLeft, lasty - h);
                    rx2 = calcInterX(drgeeRight, indexRight, lasty - h);
                    double minx = Math.max(lx, lx2);
                    double maxx = Math.min(rx, rx2);
                    if (maxx - minx >= w) {
                        allUpWidth += maxx - minx;
                        upRects.add(0, new Rectangle2D.Double(minx, lasty - h, maxx - minx, h));
                    } else {
                        // With the apex on top, a row too narrow here means every higher row is
                        // narrower too; with the apex below, rows widen going up, so the loop
                        // keeps going.
                        if (upMin) {
                            break;
                        }
                    }
                }
                lasty -= h;
            }

            // Restarts at the centroid row's lower edge, so the downward rows do not repeat the
            // centroid row.
            lasty = cy + h / 2;
            while (true) {
                double lx, rx, lx2, rx2;
                // Stops before a row's bottom would reach the bottom vertex.
                if (lasty + h >= maxy) {
                    break;
                }
                if (hasSplit) {
                    if (splitLeft) {
                        if (lasty < splity) {
                            lx = calcInterX(drgeeLeft, indexLeft, lasty);
                            rx = calcInterX(drgeeRight, indexRight, lasty);
                        } else {
                            lx = calcInterX(drgeeSplit, indexSplit, lasty);
                            rx = calcInterX(drgeeRight, indexRight, lasty);
                        }
                        if (lasty + h < splity) {
                            lx2 = calcInterX(drgeeLeft, indexLeft, lasty + h);
                            rx2 = calcInterX(drgeeRight, indexRight, lasty + h);
                        } else {
                            lx2 = calcInterX(drgeeSplit, indexSplit, lasty + h);
                            rx2 = calcInterX(drgeeRight, indexRight, lasty + h);
                        }
                        double minx = Math.max(lx, lx2);
                        double maxx = Math.min(rx, rx2);
                        if (maxx - minx >= w) {
                            allDownWidth += maxx - minx;
                            downRects.add(new Rectangle2D.Double(minx, lasty, maxx - minx, h));
                        } else {
                            // A narrow row reaching below splity ends the loop, since rows only
                            // narrow toward the bottom vertex from there.
                            if (lasty + h > splity) {
                                break;
                            }
                        }
                    } else {
                        if (lasty < splity) {
                            lx = calcInterX(drgeeLeft, indexLeft, lasty);
                            rx = calcInterX(drgeeRight, indexRight, lasty);
                        } else {
                            rx = calcInterX(drgeeSplit, indexSplit, lasty);
                            lx = calcInterX(drgeeLeft, indexLeft, lasty);
                        }
                        if (lasty + h < splity) {
                            lx2 = calcInterX(drgeeLeft, indexLeft, lasty + h);
                            rx2 = calcInterX(drgeeRight, indexRight, lasty + h);
                        } else {
                            rx2 = calcInterX(drgeeSplit, indexSplit, lasty + h);
                            lx2 = calcInterX(drgeeLeft, indexLeft, lasty + h);
                        }
                        double minx = Math.max(lx, lx2);
                        double maxx = Math.min(rx, rx2);
                        if (maxx - minx >= w) {
                            allDownWidth += maxx - minx;
                            downRects.add(new Rectangle2D.Double(minx, lasty, maxx - minx, h));
                        } else {
                            if (lasty + h > splity) {
                                break;
                            }
                        }
                    }
                } else {
                    lx = calcInterX(drgeeLeft, indexLeft, lasty);
                    rx = calcInterX(drgeeRight, indexRight, lasty);
                    lx2 = calcInterX(drgeeLeft, indexLeft, lasty + h);
                    rx2 = calcInterX(drgeeRight, indexRight, lasty + h);
                    double minx = Math.max(lx, lx2);
                    double maxx = Math.min(rx, rx2);
                    if (maxx - minx >= w) {
                        allDownWidth += maxx - minx;
                        downRects.add(new Rectangle2D.Double(minx, lasty, maxx - minx, h));
                    } else {
                        // With the apex at the bottom, a row too narrow here means every lower row
                        // is narrower too.
                        if (downMin) {
                            break;
                        }
                    }
                }
                lasty += h;
            }

            // With no width below, infinity is returned even when the upper width is also 0;
            // otherwise e.g. 120 above and 80 below gives 1.5.
            if (allDownWidth == 0) {
                return Double.POSITIVE_INFINITY;
            }
            return allUpWidth / allDownWidth;
        }
    }
}
