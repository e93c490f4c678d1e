/*
 * Converts pixels at the current screen DPI, and lom units (0.1 mm), to points.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

import kd.bos.print.core.ctrl.common.KDToolkit;

/**
 * 像素、lom(0.1毫米)与磅(1/72英寸)的换算
 */
public class StyleUtil {

	private StyleUtil() {
	}

	public static double pixelToPt(long pixel) {
		return pixel * 72.0 / KDToolkit.getCurrentDpi();
	}

	public static double lomToPt(double lom) {
		// There are 254 lom per inch, so 254 lom becomes 72 pt.
		return lom * 72.0 / 254.0;
	}
}
