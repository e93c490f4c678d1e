/*
 * Splits a rectangle into triangles that fan out from one corner, chosen by _relatePos, towards
 * split points on the two far edges, and keeps text and style for each triangle. A subclass
 * supplies the split offsets as successive widths measured from the left or top edge. There are
 * _xSplitNum + _ySplitNum + 2 triangles and one line fewer, and line i is the shared edge of
 * triangles i and i+1. Vertices are recomputed for each rectangle passed in, while the
 * TriangleInfo objects holding text, style and flags are created lazily and reused until reset
 * clears them.
 */
package kd.bos.print.core.ctrl.kdf.util.render.splitrectangle;

import com.google.common.base.Objects;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import kd.bos.print.core.ctrl.kdf.util.style.Style;

/**
 * 支持拆分的矩形，按斜线切分为若干三角形，需要子类实现提供偏移信息，每个三角形可以有文本、样式、背景等自定义属性
 */
public abstract class SplitRectInfo implements ISplitRectInfo, java.io.Serializable
{
	/**
	 * 斜线位置
	 */
	protected Integer _relatePos;
	
	/** 横向拆分的数量 */
	protected int _xSplitNum;
	
	/** 纵向拆分的数量 */
	protected int _ySplitNum;
	
	/**
	 * Sized to size() on first access by index, with each slot filled on demand, so settings made
	 * through the setters survive later geometry calls; null after construction and after reset.
	 */
	private TriangleInfo[] triangles;
	
	/**
	 * 构造
	 */
	public SplitRectInfo()
	{
		
	}
	
	/**
	 * 构造
	 * @param relatePos 斜线位置
	 */
	public SplitRectInfo(Integer relatePos, int xSplitNum, int ySplitNum)
	{
		_relatePos = relatePos;
		_xSplitNum = xSplitNum;
		_ySplitNum = ySplitNum;
		this.triangles = null;
	}
	
	/**
	 * 复位
	 * @param relatePos 斜线位置
	 */
	public void reset(Integer relatePos, int xSplitNum, int ySplitNum)
	{
		_relatePos = relatePos;
		_xSplitNum = xSplitNum;
		_ySplitNum = ySplitNum;
		// Dropping the cache matters because its length depends on the split counts; keeping it
		// would index the old number of triangles and lose nothing but also hold stale settings.
		this.triangles = null;
	}
	
	/**
	 * 切割出的三角形个数
	 * @return 三角形个数
	 */
	@Override
	public int size()
	{
		// Each x and y split adds one triangle and the main diagonal divides two more, e.g. 1 x
		// and 2 y splits give 5 triangles and 4 lines.
		return _xSplitNum + _ySplitNum + 2;
	}
	
	/**
	 * 获取矩形当中的三角切分关系
	 * @param rect 矩形信息
	 * @param index 索引
	 * @return 三角当前索引及相关属性
	 */
	@Override
	public TriangleInfo getTriangleInfo(Rectangle2D rect, int index)
	{
		// Returns the cached TriangleInfo for the index with its vertices overwritten for this
		// rectangle, so repeated calls hand back the same instance and earlier holders see the new
		// points.
		Point2D[] points = new Point2D.Double[3]; 
		calcTrianglePoints(points, rect, index);
		TriangleInfo polygon = getTriangleInfo(index);
		polygon.setPoints(points);
		return polygon;
	}
	
	/**
	 * 获取线条
	 * @param rect 矩形信息
	 * @param lineIndex Line索引
	 * @return 某一条线
	 */
	@Override
	public Line2D getLine(Rectangle2D rect, int lineIndex)
	{
		// A new Line2D per call; valid indexes run from 0 to size() - 2 in the same sweep order as
		// the triangles.
		Line2D line = new Line2D.Double();
		calcLine(line, rect, lineIndex);
		return line;
	}
	
	/**
	 * 确定点所属的三角形
	 * @param rect 矩形坐标
	 * @param p 点
	 * @return 点所属三角形的索引，不在任何三角形内时返回-1
	 */
	public int contains(Rectangle2D rect, Point2D p)
	{
		// Scans from the last index down, so a point lying in two triangles reports the higher
		// index; -1 when no triangle contains it.
		for(int i = size() - 1; i >= 0; --i)
		{
			TriangleInfo info = this.getTriangleInfo(rect, i);
			if(info.getAwtShape().contains(p))
			{
				return i; 
			}			
		}
		return -1;
	}

	/**
	 * Tests against the vertices the cached triangles already hold, with no rectangle, so the
	 * result reflects the last getTriangleInfo(rect, index) call for each index.
	 */
	public int contains(Point2D p)
	{
		for(int i = size() - 1; i >= 0; --i)
		{
			TriangleInfo info = this.getTriangleInfo(i);
			if(info.getAwtShape().contains(p))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Each setter creates the triangle's cache entry if needed, so settings can be made before any
	 * geometry is computed; an index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
	 */
	public void setDrawBackground(boolean drawBack, int triangleIndex)
	{
		this.getTriangleInfo(triangleIndex).setDrawBackground(drawBack);
	}

	public void setText(String text, int triangleIndex)
	{
		this.getTriangleInfo(triangleIndex).setText(text);
	}

	public void setAutoZoom(boolean autoZoom, int triangleIndex)
	{
		this.getTriangleInfo(triangleIndex).setAutoZoom(autoZoom);
	}

	public void setLean(boolean lean, int triangleIndex)
	{
		this.getTriangleInfo(triangleIndex).setLean(lean);
	}

	public void setStyle(Style style, int triangleIndex) 
	{
		this.getTriangleInfo(triangleIndex).setStyle(style);
	}
	
	public Integer getPosition()
	{
		 return _relatePos;
	}
	
	public TriangleInfo getTriangleInfo(int index)
	{
		// The array length is fixed at the size() in effect now; only the constructor and reset
		// clear it.
		if(this.triangles == null)
		{
			this.triangles = new TriangleInfo[this.size()];
		}
		if(this.triangles[index] == null)
		{
			TriangleInfo info = new TriangleInfo();
			this.triangles[index] = info;
		}
		return this.triangles[index];
	}
	
	/**
	 * 计算出线条
	 * @param line 需要返回的线
	 * @param rect 线的矩形界限
	 * @param lineIndex 线的索引
	 */
	private void calcLine(Line2D line, Rectangle2D rect, int lineIndex)
	{
		// The far edges sit one unit inside getMaxX and getMaxY, so lines end on the last
		// coordinate inside the rectangle rather than on its outer bound.
		double minx = rect.getX();
		double miny = rect.getY();
		double maxx = rect.getMaxX() - 1;
		double maxy = rect.getMaxY() - 1;
		
		Point2D p;
		Point2D p2;
		
		if(RELATE_TO_UPLEFT.equals(_relatePos))
		{
			if(lineIndex < this._ySplitNum)
			{
				p = new Point2D.Double(minx, miny);
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				for(int i = 0; i <= lineIndex; ++i)
				{
					// The split point is the sum of the first lineIndex+1 widths, so ys must hold
					// at least _ySplitNum entries.
					tempy += ys[i];
				}
				p2 = new Point2D.Double(maxx, tempy);
			}
			else if(size() - 2 - lineIndex < this._xSplitNum)
			{
				// Reached when lineIndex > _ySplitNum, since size() - 2 equals _xSplitNum +
				// _ySplitNum.
				p = new Point2D.Double(minx, miny);
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				// Counts back from the far end: the first line after the diagonal uses all
				// _xSplitNum widths, the last uses only xs[0].
				int tempIndex = size() - 2 - lineIndex;
				for(int i = 0; i <= tempIndex; ++i)
				{
					tempx += xs[i];
				}
				p2 = new Point2D.Double(tempx, maxy);
			}
			else
			{
				p = new Point2D.Double(minx, miny);
				p2 = new Point2D.Double(maxx, maxy);
			}
		}
		else if(RELATE_TO_UPRIGHT.equals(_relatePos))
		{
			// From the top-right corner the x lines come first, starting at the rightmost split
			// point and moving left, then the diagonal to the bottom-left, then the y lines from
			// the lowest split point upward.
			if(lineIndex < this._xSplitNum)
			{
				p = new Point2D.Double(maxx, miny);
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				int tempIndex = _xSplitNum - lineIndex;
				for(int i = 0; i < tempIndex; ++i)
				{
					tempx += xs[i];
				}
				p2 = new Point2D.Double(tempx, maxy);
			}
			else if(size() - 2 - lineIndex < this._ySplitNum)
			{
				p = new Point2D.Double(maxx, miny);
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				int tempIndex = size() - 2 - lineIndex;
				for(int i = 0; i <= tempIndex; ++i)
				{
					tempy += ys[i];
				}
				p2 = new Point2D.Double(minx, tempy);
			}
			else
			{
				p = new Point2D.Double(maxx, miny);
				p2 = new Point2D.Double(minx, maxy);
			}
		}
		else if(RELATE_TO_DOWNLEFT.equals(_relatePos))
		{
			// From the bottom-left corner, x lines reach the top edge left to right, the diagonal
			// to the top-right sits at index _xSplitNum, then y lines reach the right edge top to
			// bottom with tempIndex restarting at 0.
			if(lineIndex < this._xSplitNum)
			{
				p = new Point2D.Double(minx, maxy);
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				for(int i = 0; i <= lineIndex; ++i)
				{
					tempx += xs[i];
				}
				p2 = new Point2D.Double(tempx, miny);
			}
			else if(size() - 2 - lineIndex < this._ySplitNum)
			{
				p = new Point2D.Double(minx, maxy);
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				int tempIndex = lineIndex - _xSplitNum - 1;
				for(int i = 0; i <= tempIndex; ++i)
				{
					tempy += ys[i];
				}
				p2 = new Point2D.Double(maxx, tempy);
			}
			else
			{
				p = new Point2D.Double(minx, maxy);
				p2 = new Point2D.Double(maxx, miny);
			}
		}
		else
		{
			// Any other _relatePos, null included, is handled as the bottom-right corner: y lines
			// to the left edge from the lowest split upward, the diagonal to the top-left, then x
			// lines to the top edge left to right.
			if(lineIndex < this._ySplitNum)
			{
				p = new Point2D.Double(maxx, maxy);
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				int tempIndex = _ySplitNum - lineIndex;
				for(int i = 0; i < tempIndex; ++i)
				{
					tempy += ys[i];
				}
				p2 = new Point2D.Double(minx, tempy);
			}
			else if(size() - 2 - lineIndex < this._xSplitNum)
			{
				p = new Point2D.Double(maxx, maxy);
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				int tempIndex = lineIndex - _ySplitNum - 1;
				for(int i = 0; i <= tempIndex; ++i)
				{
					tempx += xs[i];
				}
				p2 = new Point2D.Double(tempx, miny);
			}
			else
			{
				p = new Point2D.Double(maxx, maxy);
				p2 = new Point2D.Double(minx, miny);
			}
		}  
		line.setLine(p, p2);
	}
	
	/**
	 * 计算指定索引三角形的三个顶点
	 * @param points 返回的顶点
	 * @param rect 矩形界限
	 * @param triangleIndex 三角形索引
	 */
	private void calcTrianglePoints(Point2D[] points, Rectangle2D rect, int triangleIndex)
	{
		// Triangle i lies between line i-1 and line i, with a rectangle edge in place of the
		// missing line at either end, so the triangles sweep around the corner in the same order
		// calcLine uses.
		double minx = rect.getX();
		double miny = rect.getY();
		double maxx = rect.getMaxX() - 1;
		double maxy = rect.getMaxY() - 1;
		// Example with 1 x and 1 y split: triangle 0 is corner, (maxx, miny), (maxx, miny+ys[0]);
		// 1 ends at (maxx, maxy); 2 is corner, (maxx, maxy), (minx+xs[0], maxy); 3 ends at (minx,
		// maxy).
		if(RELATE_TO_UPLEFT.equals(_relatePos))
		{
			if(triangleIndex < this._ySplitNum)
			{
				points[0] = new Point2D.Double(minx, miny);
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				for(int i = 0; i < triangleIndex; ++i)
				{
					tempy += ys[i];
				}
				points[1] = new Point2D.Double(maxx, tempy);
				// Adding the triangle's own width gives its lower vertex, so ys needs an entry at
				// triangleIndex.
				points[2] = new Point2D.Double(maxx, tempy + ys[triangleIndex]);
			}
			else if(size() - 1 - triangleIndex < this._xSplitNum)
			{
				points[0] = new Point2D.Double(minx, miny);
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				int tempIndex = size() - 1 - triangleIndex;
				for(int i = 0; i < tempIndex; ++i)
				{
					tempx += xs[i];
				}
				points[1] = new Point2D.Double(tempx, maxy);
				points[2] = new Point2D.Double(tempx + xs[tempIndex], maxy);
			}
			else if(triangleIndex == this._ySplitNum)
			{
				points[0] = new Point2D.Double(minx, miny);
				points[2] = new Point2D.Double(maxx, maxy);
				
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				// The triangle just above the diagonal takes its upper vertex from the sum of
				// every ys entry, using the array length rather than _ySplitNum.
				for(int i = ys.length - 1; i >= 0; --i)
				{
					tempy += ys[i];
				}
				points[1] = new Point2D.Double(maxx, tempy);
			}
			else
			{
				points[0] = new Point2D.Double(minx, miny);
				points[1] = new Point2D.Double(maxx, maxy);
				
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				for(int i = xs.length - 1; i >= 0; --i)
				{
					tempx += xs[i];
				}
				points[2] = new Point2D.Double(tempx, maxy);
			}
		}
		else if(RELATE_TO_UPRIGHT.equals(_relatePos))
		{
			if(triangleIndex < this._xSplitNum)
			{
				points[0] = new Point2D.Double(maxx, miny);
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				int tempIndex = _xSplitNum - triangleIndex;
				for(int i = 0; i < tempIndex; ++i)
				{
					tempx += xs[i];
				}
				points[1] = new Point2D.Double(tempx, maxy);
				
				// tempIndex equals _xSplitNum only for triangle 0, bounded by the right edge;
				// there is no width past the last split, so the bottom-right corner closes it.
				if(tempIndex < this._xSplitNum)
				{
					points[2] = new Point2D.Double(tempx + xs[tempIndex], maxy);
				}
				else
				{
					points[2] = new Point2D.Double(maxx, maxy);
				}
			}
			else if(size() - 1 - triangleIndex < this._ySplitNum)
			{
				points[0] = new Point2D.Double(maxx, miny);
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				int tempIndex = size() - 1 - triangleIndex;
				for(int i = 0; i < tempIndex; ++i)
				{
					tempy += ys[i];
				}
				points[1] = new Point2D.Double(minx, tempy);
				points[2] = new Point2D.Double(minx, tempy + ys[tempIndex]);
			}
			else if(triangleIndex == this._xSplitNum)
			{
				points[0] = new Point2D.Double(minx, maxy);
				points[2] = new Point2D.Double(maxx, miny);
				
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				//没有横向偏移时取右边界
				if(xs.length > 0)
				{
					tempx += xs[0];
				}
				else
				{
					tempx = maxx;
				}
				points[1] = new Point2D.Double(tempx, maxy);
			}
			else
			{
				// Index _xSplitNum + 1 lies between the diagonal and the lowest y split on the
				// left edge.
				points[0] = new Point2D.Double(minx, maxy);
				points[1] = new Point2D.Double(maxx, miny);
				
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				for(int i = ys.length - 1; i >= 0; --i)
				{
					tempy += ys[i];
				}
				points[2] = new Point2D.Double(minx, tempy);
			}
		}
		else if(RELATE_TO_DOWNLEFT.equals(_relatePos))
		{
			if(triangleIndex < this._xSplitNum)
			{
				points[0] = new Point2D.Double(minx, maxy);
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				for(int i = 0; i < triangleIndex; ++i)
				{
					tempx += xs[i];
				}
				points[1] = new Point2D.Double(tempx, miny);
				points[2] = new Point2D.Double(tempx + xs[triangleIndex], miny);
			}
			else if(size() - 1 - triangleIndex < this._ySplitNum)
			{
				points[0] = new Point2D.Double(minx, maxy);
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				// Index _xSplitNum + 1 goes to the last branch, so tempIndex runs from 1 to
				// _ySplitNum here, and at _ySplitNum the triangle reaches the bottom-right corner.
				int tempIndex = triangleIndex - _xSplitNum - 1;
				for(int i = 0; i < tempIndex; ++i)
				{
					tempy += ys[i];
				}
				points[1] = new Point2D.Double(maxx, tempy);
				
				if(tempIndex < this._ySplitNum)
				{
					points[2] = new Point2D.Double(maxx, tempy + ys[tempIndex]);
				}
				else
				{
					points[2] = new Point2D.Double(maxx, maxy);
				}
			}
			else if(triangleIndex == this._xSplitNum)
			{
				points[0] = new Point2D.Double(minx, maxy);
				points[2] = new Point2D.Double(maxx, miny);
				
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				for(int i = xs.length - 1; i >= 0; --i)
				{
					tempx += xs[i];
				}
				points[1] = new Point2D.Double(tempx, miny);
			}
			else
			{
				points[0] = new Point2D.Double(minx, maxy);
				points[1] = new Point2D.Double(maxx, miny);
				
				double[] ys = this.getYSplitOffs();
				double tempy = miny;
				// With no y widths the triangle beside the diagonal reaches the bottom-right
				// corner and covers the whole lower-right half.
				if(ys.length > 0)
				{
					tempy += ys[0];
				}
				else
				{
					tempy = maxy;
				}
				points[2] = new Point2D.Double(maxx, tempy);
			}
		}
		else
		{
			if(triangleIndex < this._ySplitNum)
			{
				points[0] = new Point2D.Double(maxx, maxy);
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				int tempIndex = _ySplitNum - triangleIndex;
				for(int i = 0; i < tempIndex; ++i)
				{
					tempy += ys[i];
				}
				points[1] = new Point2D.Double(minx, tempy);
				// tempIndex reaches _ySplitNum only for triangle 0, which runs down to the
				// bottom-left corner.
				if(tempIndex < this._ySplitNum)
				{
					points[2] = new Point2D.Double(minx, tempy + ys[tempIndex]);
				}
				else
				{
					points[2] = new Point2D.Double(minx, maxy);
				}
			}
			else if(size() - 1 - triangleIndex < this._xSplitNum)
			{
				points[0] = new Point2D.Double(maxx, maxy);
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				int tempIndex = triangleIndex - _ySplitNum - 1;
				for(int i = 0; i < tempIndex; ++i)
				{
					tempx += xs[i];
				}
				points[1] = new Point2D.Double(tempx, miny);
				
				if(tempIndex < this._xSplitNum)
				{
					points[2] = new Point2D.Double(tempx + xs[tempIndex], miny);
				}
				else
				{
					points[2] = new Point2D.Double(maxx, miny);
				}
			}
			else if(triangleIndex == this._ySplitNum)
			{
				// points[0] is the top-left end of the diagonal rather than the shared
				// bottom-right corner, but the three vertices still bound the triangle between the
				// diagonal and the first y split.
				points[0] = new Point2D.Double(minx, miny);
				points[1] = new Point2D.Double(maxx, maxy);
				
				double tempy = miny;
				double[] ys = this.getYSplitOffs();
				if(ys.length > 0)
				{
					tempy += ys[0];
				}
				else
				{
					tempy = maxy;
				}
				points[2] = new Point2D.Double(minx, tempy);
			}
			else
			{
				points[0] = new Point2D.Double(minx, miny);
				points[1] = new Point2D.Double(maxx, maxy);
				
				double tempx = minx;
				double[] xs = this.getXSplitOffs();
				//没有横向偏移时取右边界
				if(xs.length > 0)
				{
					tempx += xs[0];
				}
				else
				{
					tempx = maxx;
				}
				points[2] = new Point2D.Double(tempx, miny);
			}
		}
	}
	
	/** 获取横向偏移量的引用 */
	public abstract double[] getXSplitOffs();
	
	/** 获取纵向偏移量的引用 */
	public abstract double[] getYSplitOffs();
	
	/**
	 * Equality looks only at position and split counts, not offsets or per-triangle settings;
	 * Guava's Objects.equal treats two null positions as equal.
	 */
	@Override
	public boolean equals(Object o) 
	{
		if(o instanceof SplitRectInfo)
		{
			SplitRectInfo si = (SplitRectInfo)o;
			return Objects.equal(_relatePos, si._relatePos) && 
				si._xSplitNum == this._xSplitNum && si._ySplitNum == this._ySplitNum;
		}
		return false;
	}

	/**
	 * ANDing the counts gives equal objects equal hashes, e.g. 2 and 3 give 2; leaving the
	 * position out keeps that rule.
	 */
	@Override
	public int hashCode() 
	{
		return _xSplitNum & _ySplitNum;
	}
}
