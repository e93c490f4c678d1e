/*
 * Converts between lom (254 per inch), pixels at KDToolkit's current dpi and points (72 per inch),
 * rounding to the nearest whole unit.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.designercore.util;

import java.awt.Point;

import kd.bos.print.core.ctrl.common.KDToolkit;

/**
 * 单位换算：lom(0.1毫米)、像素、磅
 */
public class Util {

	private Util() {
	}

	public static int lom2Pixel(int lom) {
		// Example at 96 dpi: 254 lom becomes 96 pixels.
		return (int) Math.round(lom * (double) KDToolkit.getCurrentDpi() / 254.0);
	}

	/** 就地把点的坐标由lom换成像素 */
	public static void lom2Pixel(Point p) {
		p.setLocation(lom2Pixel(p.x), lom2Pixel(p.y));
	}

	public static int pixel2Lom(int pixel) {
		return (int) Math.round(pixel * 254.0 / KDToolkit.getCurrentDpi());
	}

	public static int pound2Pixel(int pound) {
		// Example at 96 dpi: 12 points become 16 pixels.
		return Math.round(pound * KDToolkit.getCurrentDpi() / 72f);
	}
}
