/*
 * Converts the page setup in a print request attribute set into geometry at a chosen resolution in
 * dots per inch. The paper size comes from the media name, defaults to A4 and is swapped for
 * landscape. The body, header and footer rectangles are derived from it and the interval
 * attributes, which fall back to their default values when missing. The class also builds a 72-dpi
 * page format, reads a printer's unprintable margins, waits for images and converts tenths of a
 * millimetre to points.
 */
package kd.bos.print.core.ctrl.print.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.print.Paper;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.KDToolkit;
import kd.bos.print.core.ctrl.print.KDPConstant;
import kd.bos.print.core.ctrl.print.config.attribute.HeadFootIntervalInfo;
import kd.bos.print.core.ctrl.print.config.attribute.PageIntervalInfo;
import kd.bos.print.core.ctrl.print.control.CtrlPageFormat;

/**
 * 页面设置换算：由打印请求属性（纸张、方向、页边距、页眉页脚距离）得出各区域，单位为 res 点每英寸
 */
public class KDPrinterUtils {
	private static final Log log = LogFactory.getLog(KDPrinterUtils.class);

	/** 屏幕（绘制）分辨率，与 KDToolkit 同一个 DPI */
	public static final int SCREEN_RESOLUTION = KDToolkit.getCurrentDpi();

	/**
	 * Used to convert millimetre margins into dots.
	 */
	private static final float MM_PER_INCH = 25.4F;

	private KDPrinterUtils() {
	}

	/**
	 * 纸张大小（按方向转过），无纸张属性时为 A4
	 */
	public static Dimension getPaperSize(PrintRequestAttributeSet prs, int res) {
		MediaSize size = null;
		Media media = (Media) prs.get(Media.class);
		// Only a MediaSizeName is looked up; any other Media kind, or a name with no registered
		// size, falls back to A4.
		if (media instanceof MediaSizeName)
			size = MediaSize.getMediaSizeForName((MediaSizeName) media);
		if (size == null)
			size = MediaSize.ISO.A4;
		// Rounded to whole dots, so A4 at res 72 gives 595×842.
		int w = Math.round(size.getX(Size2DSyntax.INCH) * res);
		int h = Math.round(size.getY(Size2DSyntax.INCH) * res);
		// Both landscape orientations swap width and height.
		return isLandscape(prs) ? new Dimension(h, w) : new Dimension(w, h);
	}

	private static boolean isLandscape(PrintRequestAttributeSet prs) {
		Object o = prs.get(OrientationRequested.class);
		return o == OrientationRequested.LANDSCAPE || o == OrientationRequested.REVERSE_LANDSCAPE;
	}

	private static int toDots(float mm, int res) {
		// For example, 19 mm at 72 dpi is 19 × 72 / 25.4 = 53.86, which rounds to 54.
		return Math.round(mm * res / MM_PER_INCH);
	}

	/**
	 * 正文区域：纸张减去页边距
	 */
	public static Rectangle getPageBounds(PrintRequestAttributeSet prs, int res) {
		Dimension paper = getPaperSize(prs, res);
		PageIntervalInfo m = getPageContentArea(prs);
		int left = toDots(m.getLeft(Size2DSyntax.MM), res);
		int top = toDots(m.getTop(Size2DSyntax.MM), res);
		int right = toDots(m.getRight(Size2DSyntax.MM), res);
		int bottom = toDots(m.getBottom(Size2DSyntax.MM), res);
		// The size is not clamped and can go negative if the margins exceed the paper. A4 at 72
		// dpi with the default margins gives left/right 54 and top/bottom 71, so the body is (54,
		// 71, 487, 700).
		return new Rectangle(left, top, paper.width - left - right, paper.height - top - bottom);
	}

	/**
	 * 页眉区域：从页眉距上沿处到正文上沿
	 */
	public static Rectangle getPageHeadBounds(PrintRequestAttributeSet prs, int res) {
		Rectangle body = getPageBounds(prs, res);
		int headTop = toDots(getHeadFootIntervalInfo(prs).getHeadTop(Size2DSyntax.MM), res);
		// Height is clamped at 0 when the header distance exceeds the top margin. With the
		// defaults at 72 dpi, headTop is 28 and the height is 71 − 28 = 43.
		return new Rectangle(body.x, headTop, body.width, Math.max(0, body.y - headTop));
	}

	/**
	 * 页脚区域：从正文下沿到页脚距下沿处
	 */
	public static Rectangle getPageFootBounds(PrintRequestAttributeSet prs, int res) {
		Dimension paper = getPaperSize(prs, res);
		Rectangle body = getPageBounds(prs, res);
		int footBottom = toDots(getHeadFootIntervalInfo(prs).getFootBottom(Size2DSyntax.MM), res);
		int y = body.y + body.height;
		// With the defaults at 72 dpi, y = 71 + 700 = 771 and the height is 842 − 28 − 771 = 43.
		return new Rectangle(body.x, y, body.width, Math.max(0, paper.height - footBottom - y));
	}

	/**
	 * 缩放比例：页面设置不带缩放，为 1
	 */
	public static double getZoomScaleInfo(PrintRequestAttributeSet prs) {
		return 1.0D;
	}

	/**
	 * 打印机用的页面格式（1/72 英寸），纸张按方向转过，可打印区域为正文区域
	 */
	public static CtrlPageFormat getCtrlPageFormat(PrintRequestAttributeSet prs, String jobId) {
		// java.awt.print measures paper in 1/72 inch, so res 72 is used whatever the screen DPI.
		Dimension size = getPaperSize(prs, 72);
		Rectangle body = getPageBounds(prs, 72);
		Paper paper = new Paper();
		paper.setSize(size.width, size.height);
		// The printable area is set to the body rectangle derived from the margins.
		paper.setImageableArea(body.x, body.y, body.width, body.height);
		CtrlPageFormat format = new CtrlPageFormat();
		format.setPaper(paper);
		return format;
	}

	public static PageIntervalInfo getPageContentArea(PrintRequestAttributeSet prs) {
		PageIntervalInfo info = (PageIntervalInfo) prs.get(PageIntervalInfo.class);
		// A missing attribute yields a fresh default instance, which is not added to the set.
		return info == null ? new PageIntervalInfo() : info;
	}

	public static HeadFootIntervalInfo getHeadFootIntervalInfo(PrintRequestAttributeSet prs) {
		HeadFootIntervalInfo info = (HeadFootIntervalInfo) prs.get(HeadFootIntervalInfo.class);
		return info == null ? new HeadFootIntervalInfo() : info;
	}

	/**
	 * 打印机在该纸张上不能打印的边距（毫米）；打印机不报可打印区域时为 0
	 */
	public static PageIntervalInfo countUnPrintableArea(PrintService service, Media media) {
		// All four margins start at zero, so the result stays zero when the service reports no
		// printable area.
		PageIntervalInfo info = new PageIntervalInfo();
		info.setLeft(0, Size2DSyntax.MM);
		info.setRight(0, Size2DSyntax.MM);
		info.setTop(0, Size2DSyntax.MM);
		info.setBottom(0, Size2DSyntax.MM);
		PrintRequestAttributeSet prs = new HashPrintRequestAttributeSet();
		if (media != null)
			prs.add(media);
		// The media is passed so the service can report the area for that paper; only the first
		// reported area is used.
		Object areas = service.getSupportedAttributeValues(MediaPrintableArea.class, KDPConstant.DOCFLAVOR_TYPE, prs);
		if (areas instanceof MediaPrintableArea[] && ((MediaPrintableArea[]) areas).length > 0) {
			MediaPrintableArea area = ((MediaPrintableArea[]) areas)[0];
			int mm = MediaPrintableArea.MM;
			float[] xywh = area.getPrintableArea(mm);
			// At 254 dpi one dot is 0.1 mm, so dividing by 10 gives millimetres; A4 width 210 mm
			// is 2100 dots. This set holds only the media, so the size is portrait, and A4 when
			// the media is null or not a size name.
			Dimension paper = getPaperSize(prs, 254);
			info.setLeft(xywh[0], mm);
			info.setTop(xywh[1], mm);
			// The far margins are the paper size minus the printable origin and extent, never
			// below zero; x 5 and width 200 on 210 mm paper leave 5 mm.
			info.setRight(Math.max(0, paper.width / 10F - xywh[0] - xywh[2]), mm);
			info.setBottom(Math.max(0, paper.height / 10F - xywh[1] - xywh[3]), mm);
		}
		return info;
	}

	public static void waitForImage(Image image, Component component) {
		MediaTracker tracker = new MediaTracker(component);
		tracker.addImage(image, 0);
		try {
			// Blocks until image id 0 finishes loading or fails.
			tracker.waitForID(0);
		} catch (InterruptedException e) {
			log.error(e);
			// Restores the interrupt flag so the caller can still see the interruption.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * 0.1 毫米（lom）换为绘制点
	 */
	public static double lomToPrintPoint(int lom) {
		// At 96 dpi, 254 lom (one inch) gives 96.
		return lom * SCREEN_RESOLUTION / 254.0D;
	}
}
