/*
 * One text segment of a header or footer row with its style, plus helpers that split a
 * HeadFootModel into a grid of such cells and measure a cell's text. parseModel turns each
 * HeadFootRow into one array of cells by splitting its text on the "&|" separator, and every cell
 * of a row shares that row's style. getSize resolves variant markers in the text and measures the
 * width and height the text will take when painted.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.ListIterator;

import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootModel;
import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootRow;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.print.DefaultVariantParser;
import kd.bos.print.core.ctrl.print.util.KPrintUtil;

/**
 * 页眉页脚的每个格子
 */
public class HeadFootCell implements java.io.Serializable
{
	String text;
	Style style;
	Dimension size;

	public HeadFootCell()
	{}

	public HeadFootCell(String text, Style style)
	{
		this.text = text;
		this.style = style;
	}

	public Style getStyle()
	{
		return style;
	}

	public void setStyle(Style style)
	{
		this.style = style;
	}

	/**
	 * @return 文本，未parse
	 */
	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * Measures the text in the style's font, switching the graphics font for the measurement and
	 * restoring it afterwards. Width is the sum over the parsed pieces; height ends as the larger
	 * of the last non-null piece's bounds and the font metrics height. One pixel is added to the
	 * width, and the result is also cached in size.
	 */
	public Dimension getSize(Graphics g, PainterInfo info)
	{
		Graphics2D g2d = (Graphics2D) g;

		Font oldFont = g2d.getFont();
		Font font = style.getFont();

		g2d.setFont(font);

		int fontWidth = 0, fontHeight = 0;

		ArrayList strList = KPrintUtil.parseVariantText(text);

		int count = strList.size();
		for (int i = 0; i < count; i++)
		{
			String str = (String) strList.get(i);

			if (str != null)
			{
				int len = str.length();
				String mark = str;
				// A piece starting with "&[" is a variant. Its mark comes from
				// DefaultVariantParser; failing that it is resolved against info when info is
				// given; failing that the raw name after "&[" is measured. E.g. a piece "&[x" with
				// no known mark and null info is measured as "x".
				if ((len > 2) && (str.charAt(0) == '&') && (str.charAt(1) == '['))
				{
					mark = DefaultVariantParser.getVariantMark(str.substring(2));

					if ((mark == null) && (info != null))
					{
						mark = KPrintUtil.parseVariant(info, str.substring(2));
					}

					if (mark == null)
					{
						mark = str.substring(2);
					}
				}

				Rectangle2D fontRect = font.getStringBounds(mark, g2d.getFontRenderContext());
				int strwidth = (int) fontRect.getWidth();
				// Height is overwritten for each piece rather than added up, because all pieces
				// sit on one line.
				fontHeight = (int) fontRect.getHeight();

				fontWidth += strwidth;
				int strHeight = g2d.getFontMetrics().getHeight();

				if (strHeight > fontHeight)
				{
					fontHeight = strHeight;
				}
			}
		}

		size = new Dimension(fontWidth + 1, fontHeight);
		g2d.setFont(oldFont);

		return size;
	}

	/**
	 * Returns null for a null model or for a model with no rows.
	 */
	public static HeadFootCell[][] parseModel(HeadFootModel model)
	{
		if (model != null)
		{
			int count = model.getRowsCount();

			if (count == 0)
			{
				return null;
			}

			HeadFootCell[][] cellss = new HeadFootCell[count][];

			ListIterator rowIterator = model.getRows();

			int i = 0;

			// Only HeadFootRow items fill slots, in order; any slot left unfilled stays null.
			while (rowIterator.hasNext())
			{
				Object item = rowIterator.next();

				if (item instanceof HeadFootRow)
				{
					HeadFootRow aRow = (HeadFootRow) item;

					cellss[i++] = parseCell(aRow);
				}
			}

			return cellss;
		}

		return null;
	}

	public static HeadFootCell[] parseCell(HeadFootRow row)
	{
		// The regex "&\\|" splits on the literal "&|"; e.g. "a&|b&|c" gives three cells.
		// String.split drops trailing empty segments.
		String[] segments = row.getText().split("&\\|");

		// Falls back to the default style attributes when the row has none; the resulting Style
		// object is shared by every cell in the row.
		Style thestyle = Styles.getStyle(row.getSA() == null ? Styles.getDefaultSA() : row.getSA());

		HeadFootCell[] cells = new HeadFootCell[segments.length];

		int count = cells.length;
		for (int i = 0; i < count; i++)
		{
			cells[i] = new HeadFootCell();
			cells[i].setText(segments[i]);
			cells[i].setStyle(thestyle);
		}

		return cells;
	}
}
