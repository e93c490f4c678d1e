/*
 * Resolves a widget's style with a default fallback and formats a color as a CSS hex string.
 */
package kd.bos.print.core.model.widget;

import java.awt.Color;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;

/**
 * 取控件的样式
 */
public class StyleAccess {

	private StyleAccess() {
	}

	/** 控件的样式，没有时为默认样式 */
	public static Style getStyle(IPrintWidget widget) {
		// Widgets that are not AbstractPrintWidget have no style here and get the default.
		Style style = widget instanceof AbstractPrintWidget ? ((AbstractPrintWidget) widget).getStyle() : null;
		return style == null ? Styles.getDefaultStyle() : style;
	}

	/** css 颜色 #rrggbb */
	public static String color2string(Color color) {
		// Two lowercase hex digits per channel and no alpha; for example red 255, green 0, blue 16
		// gives "#ff0010".
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}
}
