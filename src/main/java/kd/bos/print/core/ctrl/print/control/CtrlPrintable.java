/*
 * Adapts the printer's current print job to java.awt.print as both Pageable and Printable. The
 * page count and each page's format come from the job, and this same object renders every page
 * index. Rendering fetches the paper through ControlPrint and paints it scaled from the toolkit
 * DPI to 72 points per inch.
 */
package kd.bos.print.core.ctrl.print.control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import kd.bos.print.core.ctrl.common.KDToolkit;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.Paper;

/**
 * 把打印作业的纸张交给 java.awt.print 的打印机作业
 */
public class CtrlPrintable implements Printable, Pageable {
	protected ControlPrint controlPrint;
	protected KDPrinter printer;

	public CtrlPrintable(ControlPrint controlPrint, KDPrinter printer) {
		this.controlPrint = controlPrint;
		this.printer = printer;
	}

	@Override
	public int getNumberOfPages() {
		int count = printer.getPrintJob().getPageCount();
		// A negative count from the job is reported as an unknown number of pages.
		return count < 0 ? UNKNOWN_NUMBER_OF_PAGES : count;
	}

	@Override
	public PageFormat getPageFormat(int pageIndex) {
		return printer.getPrintJob().getPageFormat(pageIndex);
	}

	@Override
	public Printable getPrintable(int pageIndex) {
		return this;
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		Canvas paper = getPaper(pageIndex);
		// A null paper tells the print system that the index is past the last page.
		if (paper == null)
			return NO_SUCH_PAGE;
		Graphics2D g2d = (Graphics2D) g;
		// Drawing units are pixels at the current DPI; at 96 DPI the scale is 0.75, so 96 pixels
		// cover 72 points, one inch.
		double scale = 72.0D / KDToolkit.getCurrentDpi();
		g2d.scale(scale, scale);
		// The cast assumes every paper the job returns is a Paper.
		paper.painting(g2d, ((Paper) paper).getPainterInfo());
		return PAGE_EXISTS;
	}

	public Canvas getPaper(int pageIndex) {
		return controlPrint.getPaper(pageIndex);
	}
}
