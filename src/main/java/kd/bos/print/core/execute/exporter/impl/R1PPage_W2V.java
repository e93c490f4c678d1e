/*
 * Converts a page widget into a print page. An optional background image is added first as a
 * layer-1 image cell, and then the container logic adds the child painters.
 */
package kd.bos.print.core.execute.exporter.impl;

import java.awt.Point;

import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.ctrl.reportone.r1.print.common.ImageUtil;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPage;

/**
 * 输出页转为打印页：背景图放在隐藏层，其上画子控件
 */
public class R1PPage_W2V extends ContainerNode_W2V {

	@Override
	protected IPainter createViewt(IPrintWidget node) {
		return new Page();
	}

	@Override
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		PWPage widgetPage = (PWPage) widget;
		Page printPage = (Page) view;
		byte[] background = widgetPage.getBackgroundPicture();
		if (background != null) {
			// Left/top alignment pins the image to its offset corner instead of placing it within
			// the remaining area.
			StyleAttributes sa = Styles.getDefaultSA();
			sa.setHorizontalAlign(Styles.HorizontalAlignment.LEFT);
			sa.setVerticalAlign(Styles.VerticalAlignment.TOP);
			ImageCell imageCell = new ImageCell();
			imageCell.setImage(ImageUtil.makeImage(background));
			imageCell.setLayer(1);
			imageCell.setStyle(Styles.getStyle(sa));
			Point offset = widgetPage.getBackgroundOffset();
			float x = (float) KDPrinterUtils.lomToPrintPoint(offset.x);
			float y = (float) KDPrinterUtils.lomToPrintPoint(offset.y);
			// The page width and height are known here because exporting set the bounds before
			// calling exportSpecial. For example, an offset of (10,20) points on a 595x842 page
			// gives a 585x822 image area.
			imageCell.setPainterBounds(x, y, printPage.getWidth() - x, printPage.getHeight() - y);
			printPage.addPainter(imageCell);
		}
		// The children are added after the background image cell.
		super.exportSpecial(widget, view);
	}
}
