/*
 * Base of every template control. It holds common geometry, page rule, data binding, font, colors,
 * alignment, wrapping and border as bean properties that fastjson binds by name in
 * PrintMetadata.fromJson. Subclasses name their type and add their own settings. The Lom getters
 * and fill flags serve the IReportObject view and are left out of JSON output, so writing a
 * control back yields only the stored fields.
 */
package kd.bos.print.api.metedata.control;

import com.alibaba.fastjson.annotation.JSONField;

import kd.bos.print.core.model.designer.common.IReportObject;

/**
 * 模板控件：位置大小（lom，相对所在页或容器）、样式与打印页
 */
public abstract class Control implements IReportObject {
	/**
	 * Control id within the template, such as title or billno in the demo template.
	 */
	private String id;
	/**
	 * x, y, width and height default to 0 when the JSON omits them. The demo amount control, for
	 * example, sits at x 900, y 120 and measures 600 by 60.
	 */
	private int x;
	private int y;
	private int width;
	private int height;
	/** Nature：按内容所在页；All：每页都打印 */
	private String printAtPage = "Nature";
	/** 数据源标识，空为静态内容 */
	private String datasource;
	/** 绑定的字段（分录字段为 分录.字段），无数据源时是静态文本 */
	private String bindField;
	private String fontName;
	/**
	 * 0 when unset; style flags default to false, and the demo title sets 16 and bold.
	 */
	private int fontSize;
	private boolean bold;
	private boolean italic;
	private boolean underline;
	private boolean strikeThrough;
	/** 颜色，如 #ff0000 */
	private String foreColor;
	private String backColor;
	/** left / center / right */
	private String horizontalAlign;
	/** top / middle / bottom */
	private String verticalAlign;
	private boolean wrapText;
	/** 四边细线边框 */
	private boolean border;

	/** 控件类型，即 r1_print_nodes.xml 里的 type */
	public abstract String getType();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getPrintAtPage() {
		return printAtPage;
	}

	public void setPrintAtPage(String printAtPage) {
		this.printAtPage = printAtPage;
	}

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getBindField() {
		return bindField;
	}

	public void setBindField(String bindField) {
		this.bindField = bindField;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public boolean isUnderline() {
		return underline;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public boolean isStrikeThrough() {
		return strikeThrough;
	}

	public void setStrikeThrough(boolean strikeThrough) {
		this.strikeThrough = strikeThrough;
	}

	public String getForeColor() {
		return foreColor;
	}

	public void setForeColor(String foreColor) {
		this.foreColor = foreColor;
	}

	public String getBackColor() {
		return backColor;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	public String getHorizontalAlign() {
		return horizontalAlign;
	}

	public void setHorizontalAlign(String horizontalAlign) {
		this.horizontalAlign = horizontalAlign;
	}

	public String getVerticalAlign() {
		return verticalAlign;
	}

	public void setVerticalAlign(String verticalAlign) {
		this.verticalAlign = verticalAlign;
	}

	public boolean isWrapText() {
		return wrapText;
	}

	public void setWrapText(boolean wrapText) {
		this.wrapText = wrapText;
	}

	public boolean isBorder() {
		return border;
	}

	public void setBorder(boolean border) {
		this.border = border;
	}

	/**
	 * Returns x unchanged, so the designer sees the same number that is stored in JSON.
	 * serialize=false keeps a second copy out of the output, and the same holds for the other
	 * three Lom getters.
	 */
	@JSONField(serialize = false)
	public int getXLom() {
		return x;
	}

	@JSONField(serialize = false)
	public int getYLom() {
		return y;
	}

	@JSONField(serialize = false)
	public int getWidthLom() {
		return width;
	}

	@JSONField(serialize = false)
	public int getHeightLom() {
		return height;
	}

	/**
	 * Control reports neither horizontal nor vertical fill, and the JSON marks keep both flags out
	 * of output.
	 */
	@JSONField(serialize = false)
	public boolean isHorizontalFill() {
		return false;
	}

	@JSONField(serialize = false)
	public boolean isVerticalFill() {
		return false;
	}
}
