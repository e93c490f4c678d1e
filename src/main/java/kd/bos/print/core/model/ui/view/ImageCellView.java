/*
 * Shared view that paints an image cell's background, then its image scaled to the cell's width
 * and height truncated to whole pixels. A cell without an image, or whose bytes failed to decode,
 * shows only its background.
 */
package kd.bos.print.core.model.ui.view;

import java.awt.Graphics;
import java.awt.Image;

import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.ui.component.PainterInfo;

/**
 * 图片格视图：图片拉伸到格的大小
 */
public class ImageCellView extends BasicPainterView {
	protected static ImageCellView imageUI = new ImageCellView();

	public static BasicPainterView createPainterView() {
		return imageUI;
	}

	@Override
	public void paint(Graphics g, IPainter painter, PainterInfo info) {
		super.paint(g, painter, info);
		Image image = ((ImageCell) painter).getImage();
		if (image != null)
			g.drawImage(image, 0, 0, (int) painter.getWidth(), (int) painter.getHeight(), null);
	}
}
