/*
 * Tests SyncPageList, which keeps only a set number of pages as the same objects in memory and
 * hands later ones back as equal copies, and whose getPage blocks until the page is added or the
 * list is closed. Readers run on their own threads, and the test polls until they sit in
 * TIMED_WAITING, so it knows getPage is blocked before it acts. After each test the list is
 * destroyed and the print temp directory is cleared.
 */
package kd.bos.print.core.ctrl.print.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;

import kd.bos.print.core.ctrl.kdf.util.render.splitrectangle.ISplitRectInfo;
import kd.bos.print.core.ctrl.kdf.util.render.splitrectangle.TableSplitRectInfo;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.PainterInfo;
import kd.bos.print.core.model.ui.component.StyleCell;

public class SyncPageListTest {
	private SyncPageList list;

	@After
	public void tearDown() {
		// Runs after every test so pages written to temporary files do not carry over into the
		// next test.
		list.destroy();
		TempFileUtil.clearPrintTempFileDir();
	}

	@Test
	public void pagesPastMemoryComeBackFromTheFileEqual() throws Exception {
		// Capacity 2: pages 0 and 1 must come back as the same objects, and pages 2 to 4 as new
		// but equal copies.
		list = new SyncPageList(2);
		List<Page> pages = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			pages.add(page(i));
			assertEquals(0, list.addPage(pages.get(i)));
		}
		AtomicReference<Object> waited = new AtomicReference<>("none");
		// Page 5 is never added, so this reader stays blocked until close wakes it with null.
		Thread reader = new Thread(() -> waited.set(list.getPage(5)));
		reader.start();
		// Wait until the reader is parked in a timed wait inside getPage; closing earlier would
		// not test the wake-up.
		while (reader.isAlive() && reader.getState() != Thread.State.TIMED_WAITING)
			Thread.sleep(5);
		list.close();
		reader.join(5000);
		assertNull(waited.get());

		// Reads still work after close.
		assertSame(pages.get(1), list.getPage(1));
		for (int i = 2; i < 5; i++) {
			Page back = list.getPage(i);
			// Copies are new objects, so they are compared by label text and by pixels.
			assertNotSame(pages.get(i), back);
			assertEquals("page " + i, ((LabelCell) back.getAllPainter().get(0)).getText());
			assertArrayEquals(pixels(pages.get(i)), pixels(back));
		}
	}

	@Test
	public void aReaderWokenBeforeItsPageIsAddedWaitsForIt() throws Exception {
		list = new SyncPageList(2);
		list.addPage(page(0));
		AtomicReference<Object> got = new AtomicReference<>("none");
		Thread reader = new Thread(() -> got.set(list.getPage(1)));
		reader.start();
		while (reader.isAlive() && reader.getState() != Thread.State.TIMED_WAITING)
			Thread.sleep(5);
		// A wake-up with page 1 still missing: the reader must go back to waiting instead of
		// returning.
		synchronized (list) {
			list.notifyAll();
		}
		// Sleep and poll again, so the reader has woken and parked once more before the page
		// arrives.
		Thread.sleep(200);
		while (reader.isAlive() && reader.getState() != Thread.State.TIMED_WAITING)
			Thread.sleep(5);
		Page page = page(1);
		list.addPage(page);
		reader.join(5000);
		// The reader gets the very object that was added.
		assertSame(page, got.get());
	}

	private static Page page(int i) {
		StyleAttributes sa = Styles.getDefaultSA();
		// The red component is 10 * i (0 to 40 for five pages), so each page paints differently.
		sa.setFontColor(new Color(10 * i, 0, 0));
		LabelCell label = new LabelCell();
		label.setText("page " + i);
		label.setStyle(Styles.getStyle(sa));
		label.setPainterBounds(5, 5, 80, 20);
		StyleCell diagonal = new StyleCell();
		TableSplitRectInfo split = new TableSplitRectInfo(0, 0, 0, 0, ISplitRectInfo.RELATE_TO_UPLEFT, null, null);
		split.setXSplitOffs(new double[0]);
		split.setYSplitOffs(new double[0]);
		split.setText("A" + i, 0);
		diagonal.setDiagonalInfo(split);
		diagonal.setPainterBounds(5, 30, 60, 30);
		BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		// One magenta pixel in column i % 4 of the top row marks the image for each page.
		img.setRGB(i % 4, 0, 0xff00ff);
		ImageCell image = new ImageCell();
		image.setImage(img);
		image.setPainterBounds(70, 30, 20, 20);
		Page page = new Page();
		page.setPainterBounds(0, 0, 100, 70);
		page.addPainter(label);
		page.addPainter(diagonal);
		page.addPainter(image);
		return page;
	}

	private static int[] pixels(Page page) {
		BufferedImage img = new BufferedImage(100, 70, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		page.painting(g, new PainterInfo());
		g.dispose();
		int[] rgb = img.getRGB(0, 0, 100, 70, null, 0, 100);
		// The raster starts black; more than two distinct colours shows the page really painted
		// something, so the pixel comparison means something.
		assertTrue(java.util.Arrays.stream(rgb).distinct().count() > 2);
		return rgb;
	}
}
