/*
 * Converts a Style to a flat map of string values and back. toValues reads an editable copy of the
 * attributes. toStyle starts from the default attributes, overwrites each field from the map and
 * returns the shared Style for them through Styles.getStyle. The two methods must agree on keys
 * and formats: missing numeric, enum, padding, colour or border entries make toStyle throw, while
 * a missing fontName becomes null and missing booleans become false.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 样式与文本值的互转（打印文件的样式表用）：键为属性名，颜色为ARGB十六进制；内边距按上、左、下、右，边框线型和颜色按左、右、上、下，以逗号分隔
 */
public class StyleValues {

	private StyleValues() {
	}

	public static Map<String, String> toValues(Style style) {
		StyleAttributes sa = style.getNewAttribute();
		Map<String, String> values = new LinkedHashMap<>();
		values.put("fontName", sa.fontName);
		values.put("fontSize", Float.toString(sa.fontSize));
		values.put("bold", Boolean.toString(sa.bold));
		values.put("italic", Boolean.toString(sa.italic));
		values.put("underline", Boolean.toString(sa.underline));
		values.put("strikeThrough", Boolean.toString(sa.strikeThrough));
		values.put("wrapText", Boolean.toString(sa.wrapText));
		values.put("shrinkText", Boolean.toString(sa.shrinkText));
		values.put("fontColor", toText(sa.fontColor));
		// Background is optional; an absent key means no background, and toStyle reads it the same
		// way.
		if (sa.background != null)
			values.put("background", toText(sa.background));
		values.put("horizontalAlign", sa.horizontalAlign.name());
		values.put("verticalAlign", sa.verticalAlign.name());
		values.put("rotation", Integer.toString(sa.rotation));
		values.put("lineSpacing", Float.toString(sa.lineSpacing));
		values.put("wordSpacing", Float.toString(sa.wordSpacing));
		Rect padding = sa.padding;
		// Written as top,left,bottom,right to match the Rect constructor order, for example
		// "2,4,2,4".
		values.put("padding", padding.getTop() + "," + padding.getLeft() + "," + padding.getBottom() + "," + padding.getRight());
		String[] lines = new String[4];
		String[] colors = new String[4];
		// Border entries follow array order, that is, Styles.Position ordinal order.
		for (int i = 0; i < 4; i++) {
			lines[i] = sa.borderLines[i].name();
			colors[i] = toText(sa.borderColors[i]);
		}
		values.put("borderLines", String.join(",", lines));
		values.put("borderColors", String.join(",", colors));
		return values;
	}

	/** toValues写出的值还原为（共享的）样式 */
	public static Style toStyle(Map<String, String> values) {
		StyleAttributes sa = Styles.getDefaultSA();
		sa.fontName = values.get("fontName");
		sa.fontSize = Float.parseFloat(values.get("fontSize"));
		sa.bold = Boolean.parseBoolean(values.get("bold"));
		sa.italic = Boolean.parseBoolean(values.get("italic"));
		sa.underline = Boolean.parseBoolean(values.get("underline"));
		sa.strikeThrough = Boolean.parseBoolean(values.get("strikeThrough"));
		sa.wrapText = Boolean.parseBoolean(values.get("wrapText"));
		sa.shrinkText = Boolean.parseBoolean(values.get("shrinkText"));
		sa.fontColor = toColor(values.get("fontColor"));
		sa.background = values.get("background") == null ? null : toColor(values.get("background"));
		sa.horizontalAlign = Styles.HorizontalAlignment.valueOf(values.get("horizontalAlign"));
		sa.verticalAlign = Styles.VerticalAlignment.valueOf(values.get("verticalAlign"));
		sa.rotation = Integer.parseInt(values.get("rotation"));
		sa.lineSpacing = Float.parseFloat(values.get("lineSpacing"));
		sa.wordSpacing = Float.parseFloat(values.get("wordSpacing"));
		// Expects four comma-separated integers; fewer throw ArrayIndexOutOfBoundsException, and
		// any extra ones are ignored.
		String[] padding = values.get("padding").split(",");
		sa.padding = new Rect(Integer.parseInt(padding[0]), Integer.parseInt(padding[1]), Integer.parseInt(padding[2]),
				Integer.parseInt(padding[3]));
		String[] lines = values.get("borderLines").split(",");
		String[] colors = values.get("borderColors").split(",");
		for (int i = 0; i < 4; i++) {
			// Names must match LineStyle constants exactly, or valueOf throws.
			sa.borderLines[i] = LineStyle.valueOf(lines[i]);
			sa.borderColors[i] = toColor(colors[i]);
		}
		return Styles.getStyle(sa);
	}

	public static String toText(Color color) {
		// getRGB includes alpha, so opaque red is written "ffff0000", and toHexString drops
		// leading zeros, so fully transparent black becomes "0".
		return Integer.toHexString(color.getRGB());
	}

	public static Color toColor(String text) {
		// Parses as unsigned because opaque colours exceed Integer.MAX_VALUE; the true flag keeps
		// the alpha byte, so toColor(toText(c)) gives back c.
		return new Color(Integer.parseUnsignedInt(text, 16), true);
	}
}
