/*
 * Converts a picture widget into an image cell, decoding the widget's image bytes when they are
 * present.
 */
package kd.bos.print.core.execute.exporter.impl;

import kd.bos.print.core.ctrl.reportone.r1.print.common.ImageUtil;
import kd.bos.print.core.execute.exporter.AR1PNode_W2V;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPicture;

/**
 * 图片转为图片格子
 */
public class R1PPicture_W2V extends AR1PNode_W2V {

	@Override
	protected IPainter createViewt(IPrintWidget node) {
		return new ImageCell();
	}

	@Override
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		byte[] image = ((PWPicture) widget).getImage();
		// Without image bytes, the cell keeps only the bounds and style set by the base class.
		if (image != null) {
			((ImageCell) view).setImage(ImageUtil.makeImage(image));
		}
	}
}
