/*
 * Shared view that paints a barcode cell's background, then hands its config to BarcodeUtils at
 * the cell's width and height truncated to whole pixels.
 */
package kd.bos.print.core.model.ui.view;

import java.awt.Graphics;
import java.util.Map;

import kd.bos.print.core.model.ui.component.BarCodeCell;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.PainterInfo;
import kd.bos.print.core.model.widget.barcode.BarcodeUtils;

/**
 * 条码格视图
 */
public class BarCodeCellView extends BasicPainterView {
	/**
	 * One instance serves every barcode cell; createPainterView returns it instead of creating a
	 * new view.
	 */
	protected static BarCodeCellView barcodeUI = new BarCodeCellView();

	public static BasicPainterView createPainterView() {
		return barcodeUI;
	}

	@Override
	public void paint(Graphics g, IPainter painter, PainterInfo info) {
		super.paint(g, painter, info);
		Map<String, Object> config = ((BarCodeCell) painter).getConfig();
		if (config != null)
			BarcodeUtils.paintBarcode(g, (int) painter.getWidth(), (int) painter.getHeight(), config);
	}
}
