/*
 * Paints a CurrencyCell by picking a title or body currency renderer, pushing the cell's digit
 * counts into it and drawing the value over the cell's whole area. One view instance is shared by
 * all cells. Each thread lazily gets its own pair of renderers, so settings made on a renderer
 * during one draw stay within that thread.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import kd.bos.print.core.ctrl.kdf.util.render.CurrencyEditorRenderer;
import kd.bos.print.core.model.ui.view.BasicPainterView;

/**
 * 金额格子的绘制视图，标题与正文分别使用各自的渲染器
 */
public class CurrencyCellView extends BasicPainterView
{
    protected static final ThreadLocal<CurrencyEditorRenderer.Body> bodyRender = new ThreadLocal<>();
    protected static final ThreadLocal<CurrencyEditorRenderer.Title> titleRender = new ThreadLocal<>();

	protected static CurrencyCellView ui = new CurrencyCellView();

	public static BasicPainterView createPainterView()
	{
		return ui;
	}

    /**
     * Creates the renderer on first use in a thread with 10 integer and 2 decimal digits; paint
     * always replaces these with the cell's own counts before drawing.
     */
    protected synchronized static CurrencyEditorRenderer.Body getBodyRender()
    {
        if (bodyRender.get() == null)
        {
        	bodyRender.set(new CurrencyEditorRenderer.Body(10, 2));
        	bodyRender.get().setCompromiseForTableCell(false);
        }
        return bodyRender.get();
    }

    protected synchronized static CurrencyEditorRenderer.Title getTitleRender()
    {
        if (titleRender.get() == null)
        {
            titleRender.set(new CurrencyEditorRenderer.Title(10, 2));
            titleRender.get().setCompromiseForTableCell(false);
        }
        return titleRender.get();
    }

	@Override
	public void paint(Graphics g, IPainter painter, PainterInfo graInfo)
	{
		// Casts without checking, so the painter passed in must be a CurrencyCell.
		CurrencyCell cell = (CurrencyCell) painter;

		Rectangle2D.Float borderRect = new Rectangle2D.Float();
		// The rectangle starts at 0,0 because drawing uses the cell's own coordinates, sized to
		// the painter size.
		borderRect.setRect(0, 0, cell.getPainterSize().getWidth(), cell.getPainterSize().getHeight());

        if (cell.isTitle())
        {
        	CurrencyEditorRenderer.Title render = getTitleRender();
        	// Digit counts are set on every call because the renderer is reused across cells on
        	// this thread; without this a cell would draw with the previous cell's counts.
        	render.setIntegerDigitCount(cell.getIntegerDigitCount());
        	render.setDecimalDigitCount(cell.getDecimalDigitCount());

        	render.draw(g, borderRect, cell.getValue(), null);
        }
        else
        {
	    	CurrencyEditorRenderer.Body render = getBodyRender();
        	render.setIntegerDigitCount(cell.getIntegerDigitCount());
        	render.setDecimalDigitCount(cell.getDecimalDigitCount());

        	render.draw(g, borderRect, cell.getValue(), null);
        }
	}
}
