/*
 * Canvas that paints a header or footer from a HeadFootModel. On paint it parses the model into
 * rows of cells once, lays each row out as equal-width columns and adds a MixVariantLabelCell
 * child for every cell before the canvas paints its children. setModel clears the parsed cells so
 * the next paint parses again. getActiveHeight measures the height the model needs;
 * adjustHeaderBounds and adjustFooterBounds use it to resize the area and, for footers, to move it
 * relative to the paper body. initY, updateY and nextY are overridable hooks for vertical layout.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootModel;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;

/**
 * The head or footer
 */
public class HeaderFooter extends Canvas
{
	/**
	 * Left inset for the first column of each row.
	 */
	protected static int LEFT_SPAN = 1;
	/**
	 * Gap between adjacent columns.
	 */
	protected int colSpan = 10;

	protected HeadFootModel model;

	/**
	 * Set to true on each paint and to false when the model changes.
	 */
	protected boolean valid = false;

	/**
	 * Parsed rows of cells, kept between paints and cleared by setModel.
	 */
	HeadFootCell[][] cellss;

	/**
	 * Copies bounds, model and painter info; the parsed cells are not copied, so the copy parses
	 * the model on its first paint.
	 */
	public Object copy()
	{
		HeaderFooter cloneObj = new HeaderFooter();
		cloneObj.setPainterBounds(getPainterBounds());
		cloneObj.setModel(getModel());
		cloneObj.setPainterInfo(getPainterInfo());
		return cloneObj;
	}

	@Override
	public void painting(Graphics g, PainterInfo painterInfo)
	{
		PainterInfo info = painterInfo;

		// Painter info set on this canvas takes precedence over the info passed in.
		if (getPainterInfo() != null)
		{
			info = getPainterInfo();
		}

		valid = true;

		if (this.cellss == null)
		{
			this.cellss = HeadFootCell.parseModel(this.model);
		}

		if (this.cellss != null)
		{
			// Children from the previous paint are removed first, so repeated paints do not stack
			// duplicate labels.
			removeAllPainter();

			int x = LEFT_SPAN;
			float y = initY();
			int w = 0, h = 0;
			float maxW = (float) getPainterSize().getWidth();

			int rows = this.cellss.length;

			for (int i = 0; i < rows; i++)
			{
				HeadFootCell[] cells = this.cellss[i];

				int cols = cells.length;
				x = LEFT_SPAN;

				if (cols != 0)
				{
					float colWidth;
					if (cols == 1)
					{
						colWidth = maxW;
					}
					else
					{
						// The width left after the gaps is shared equally; e.g. maxW 300 with 3
						// columns and colSpan 10 gives (300-20)/3 ≈ 93.3 per column.
						colWidth = (maxW - ((cols - 1) * colSpan)) / cols;
					}

					for (int j = 0; j < cols; j++)
					{
						HeadFootCell cell = cells[j];

						Dimension size = cell.getSize(g, info);

						w = size.width;
						h = size.height;
						
						y = updateY(j, y, h);				

						MixVariantLabelCell lc = new MixVariantLabelCell();
						lc.setText(cell.getText());
						lc.setStyle(cell.getStyle());

						Rectangle2D.Float rect = new Rectangle2D.Float();

						// Column j starts at x + j*(colWidth+colSpan); with the numbers above the
						// third column starts at 1 + 2*103.3 ≈ 207.7.
						rect.x = (x + (colWidth + colSpan) * j);
						rect.y = y;
						rect.width = colWidth;
						rect.height = h;

						// A lone column is centred; otherwise the first column is left-aligned,
						// the last right-aligned and the middle ones centred.
						if (j == 0)
						{
							if (cols > 1)
							{
								setLeftCellBounds(lc, rect, w, h);
							}
							else
							{
								setCellBounds(lc, rect, w, h);
							}
						}
						else if (j == cols - 1)
						{
							setRightCellBounds(lc, rect, w, h);
						}
						else
						{
							setCellBounds(lc, rect, w, h);
						}
					}

					// Advances by h, which after the loop holds the height of the row's last cell.
					y = nextY(y, h);
				}
			}
		}
		// Paints the labels added above, using the chosen info.
		super.painting(g, info);
	}

	/**
	 * For each non-empty row, adds only the first cell's measured height. Parses the model afresh
	 * rather than using the cached cells, and returns 0 for a null model or one with no rows.
	 */
	public static float getActiveHeight(Graphics g, PainterInfo info, HeadFootModel model)
	{
		float height = 0;

		HeadFootCell[][] thecellss = null;

		if (thecellss == null)
		{
			thecellss = HeadFootCell.parseModel(model);
		}

		if (thecellss == null)
		{
			return height;
		}

		int rows = thecellss.length;

		for (int i = 0; i < rows; i++)
		{
			HeadFootCell[] cells = thecellss[i];

			int cols = cells.length;

			if (cols != 0)
			{
				HeadFootCell cell = cells[0];

				Dimension size = cell.getSize(g, info);

				height += size.height;
			}
		}

		return height;
	}

	public HeadFootModel getModel()
	{
		return this.model;
	}

	public void setModel(HeadFootModel model)
	{
		this.model = model;
		this.valid = false;
		this.cellss = null;
	}

	public void setValid(boolean valid)
	{
		this.valid = valid;
	}

	/**
	 * Centres a label of measured width w in its column. E.g. a column 100 wide with w 40 gives an
	 * x offset of 30. When w is wider than the column, the offset is clamped to 0 so the label
	 * starts at the column's left edge.
	 */
	protected void setCellBounds(IPainter cell, Rectangle2D.Float rect, int w, int h)
	{
		float span = (rect.width - w) / 2.0F;

		if (span < 0.0F)
		{
			span = 0.0F;
		}

		rect.x += span;
		rect.width = w;
		rect.height = h;

		cell.setPainterBounds(rect);
		addPainter(cell);
	}

	/**
	 * Keeps the column's left edge and rebuilds the style with LEFT alignment.
	 */
	protected void setLeftCellBounds(IPainter cell, Rectangle2D.Float rect, int w, int h)
	{
		rect.x += 0.0F;
		rect.width = w;
		rect.height = h;

		Style style = cell.getStyle();
		StyleAttributes sa = Styles.getSA(style);
		sa.setHorizontalAlign(Styles.HorizontalAlignment.LEFT);

		Style thestyle = Styles.getStyle(sa);

		cell.setStyle(thestyle);

		cell.setPainterBounds(rect);
		addPainter(cell);
	}

	protected void setRightCellBounds(IPainter cell, Rectangle2D.Float rect, int w, int h)
	{
		// Moves the label to the column's right edge; e.g. column 100, w 40 shifts it 60 to the
		// right, or by 0 if w is wider than the column.
		float span = rect.width - w;

		if (span < 0.0F)
		{
			span = 0.0F;
		}

		rect.x += span;
		rect.width = w;
		rect.height = h;

		Style style = cell.getStyle();
		StyleAttributes sa = Styles.getSA(style);
		sa.setHorizontalAlign(Styles.HorizontalAlignment.RIGHT);

		Style thestyle = Styles.getStyle(sa);
		cell.setStyle(thestyle);

		cell.setPainterBounds(rect);
		addPainter(cell);
	}

	/**
	 * Vertical offset of the first row, returned by initY.
	 */
	private static float TOP_SPAN = 1.0f;

	protected float initY()
	{
		return TOP_SPAN;
	}

	/**
	 * Hook called for each cell before it is placed; by default y is left unchanged.
	 */
	protected float updateY(int j, float y, int h)
	{
		return y;
	}

	protected float nextY(float y, int h)
	{
		y += h;
		return y;
	}

	/**
	 * 页脚自适应页面
	 */
	public void adjustFooterBounds(Paper paper, Graphics g, PainterInfo info)
	{
		// Both alignments come from invokeGet and are unboxed, so info must return them as
		// non-null Integers.
		int footAlign = (Integer) info.invokeGet("getFooterAlign");
		int headAlign = (Integer) info.invokeGet("getHeaderAlign");

		// With footer align 0 the bottom edge stays fixed and the footer grows or shrinks upward
		// to the needed height; e.g. y 700, height 30, needed 50 moves y to 680.
		if (footAlign == 0)
		{
			// 页脚向页面上移动
			float height = getActiveHeight(g, info, this.model);

			Rectangle2D.Float bounds = this.getPainterBounds();

			float newy = bounds.y - (height - bounds.height);
			// With header align 1 the footer takes the paper body's width.
			float width = headAlign == 1 ? paper.getBody().getPainterBounds().width : bounds.width;

			this.setPainterLocation(bounds.x, newy);
			this.setPainterSize(width, height);
		}
		else
		{
			// 页脚在页面之内
			Rectangle2D.Float rectFloat = paper.getBody().getPainterBounds();

			Rectangle2D.Float bounds = this.getPainterBounds();

			double scale = info.getScaleY();

			// The body height is scaled by the vertical scale so the footer is placed 2 units
			// below the scaled body.
			if (scale != 1.0f)
			{
				rectFloat.height = (float) (rectFloat.height * scale);
			}

			float newy = rectFloat.y + rectFloat.height + 2.0f;
			float height = getActiveHeight(g, info, this.model);
			float width = headAlign == 1 ? rectFloat.width : bounds.width;

			this.setPainterLocation(bounds.x, newy);
			this.setPainterSize(width, height);
		}
	}

	/**
	 * 页头在页面内与页面等宽
	 */
	public void adjustHeaderBounds(Paper paper, Graphics g, PainterInfo info)
	{
		int headAlign = (Integer) info.invokeGet("getHeaderAlign");

		// Align 0 keeps the current width; otherwise the header takes the paper body's width.
		// Either way the height becomes the model's measured height.
		if (headAlign == 0)
		{
			// 真实高度
			float height = getActiveHeight(g, info, this.model);
			this.setPainterSize(this.getPainterBounds().width, height);
		}
		else
		{
			float width = paper.getBody().getPainterBounds().width;
			float height = getActiveHeight(g, info, this.model);
			this.setPainterSize(width, height);
		}
	}
}
