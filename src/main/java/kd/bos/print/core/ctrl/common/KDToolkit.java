/*
 * Returns a fixed 72 DPI for every conversion instead of asking the display.
 */
package kd.bos.print.core.ctrl.common;

/**
 * 打印控件的工具方法
 */
public class KDToolkit {
	/** 像素、lom、磅换算共用的唯一分辨率：1像素 = 1磅（不取屏幕分辨率，无显示环境下会抛异常） */
	private static final int DPI = 72;

	private KDToolkit() {
	}

	public static int getCurrentDpi() {
		return DPI;
	}
}
