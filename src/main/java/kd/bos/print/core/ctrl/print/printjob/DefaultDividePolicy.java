/*
 * Tiles are produced row by row, left to right. Each tile wraps a serialised deep copy of the
 * whole page, shifted by negative offsets so that the wanted region falls at the tile's origin.
 */
package kd.bos.print.core.ctrl.print.printjob;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

import kd.bos.print.core.model.ui.component.Page;

/**
 * 默认拆分：按正文区域大小把页面切成 列数×行数 块，每块是一个正文大小的页面，
 * 内含原页面的副本并按块的位置平移
 */
public class DefaultDividePolicy implements IDividePolicy {

	@Override
	public List dividePage(Rectangle2D.Float pageBounds, Page page) {
		// A non-positive body size gives one tile in that direction; page width 1000 with body
		// width 400 gives ceil(2.5) = 3 columns.
		int cols = pageBounds.width <= 0 ? 1 : (int) Math.ceil(page.getWidth() / pageBounds.width);
		int rows = pageBounds.height <= 0 ? 1 : (int) Math.ceil(page.getHeight() / pageBounds.height);
		// A page that fits is returned as the original object, not a copy.
		if (cols <= 1 && rows <= 1)
			return Collections.singletonList(page);
		List pages = new ArrayList(cols * rows);
		for (int j = 0; j < rows; j++) {
			for (int i = 0; i < cols; i++) {
				// SerializationUtils.clone requires Page and everything it holds to be
				// Serializable.
				Page part = SerializationUtils.clone(page);
				// Tile (i, j) shifts its copy left by i widths and up by j heights; with width
				// 400, column 2 sits at x = -800.
				part.setX(-i * pageBounds.width);
				part.setY(-j * pageBounds.height);
				Page tile = new Page();
				tile.setWidth(pageBounds.width);
				tile.setHeight(pageBounds.height);
				tile.addPainter(part);
				pages.add(tile);
			}
		}
		return pages;
	}
}
