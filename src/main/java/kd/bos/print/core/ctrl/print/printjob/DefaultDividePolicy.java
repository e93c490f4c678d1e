package kd.bos.print.core.ctrl.print.printjob;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.print.core.model.ui.component.Page;

/**
 * 默认拆分：按正文区域大小把页面切成 列数×行数 块，每块是一个正文大小的页面，
 * 内含原页面的副本并按块的位置平移
 */
public class DefaultDividePolicy implements IDividePolicy {

	@Override
	public List dividePage(Rectangle2D.Float pageBounds, Page page) {
		int cols = pageBounds.width <= 0 ? 1 : (int) Math.ceil(page.getWidth() / pageBounds.width);
		int rows = pageBounds.height <= 0 ? 1 : (int) Math.ceil(page.getHeight() / pageBounds.height);
		if (cols <= 1 && rows <= 1)
			return Collections.singletonList(page);
		List pages = new ArrayList(cols * rows);
		for (int j = 0; j < rows; j++) {
			for (int i = 0; i < cols; i++) {
				Page part = copy(page);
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

	private static Page copy(Page page) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(page);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return (Page) in.readObject();
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("page can not be copied", e);
		}
	}
}
