/*
 * Holds a template's print settings and derives paper and printable sizes in lom from them.
 * getPaperSize picks a standard size by name, or the custom width and height, then swaps the sides
 * for landscape; getPrintableAreaSize subtracts the four margins from that result. The remaining
 * flags and spacings are only stored here.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common;

import java.awt.Dimension;

/**
 * 模板的打印设置：纸张、方向、页边距（lom）、动态纸张、节纸打印
 */
public class R1PrintInfo {
	/**
	 * The defaults give portrait A4 with 100 lom margins on every side.
	 */
	private String paperName = "A4";
	/** portrait / landscape */
	private String orientation = "portrait";
	/**
	 * Used only when paperName is none of A3, A4, A5, B4 or B5; left unset they are 0, which gives
	 * a 0x0 paper.
	 */
	private int customWidth;
	private int customHeight;
	private int marginTop = 100;
	private int marginBottom = 100;
	private int marginLeft = 100;
	private int marginRight = 100;
	private boolean dynamicPaper;
	private boolean verEconomizePaper;
	private boolean horEconomizePaper;
	private int verPageSpace;
	private int horPageSpace;

	/**
	 * 纸张大小（lom），按方向转置
	 */
	public Dimension getPaperSize() {
		Dimension size;
		// paperName must not be null, since a switch on a null String throws NullPointerException;
		// matching is case-sensitive, so "a4" falls through to the custom size.
		switch (paperName) {
		case "A3":
			size = new Dimension(2970, 4200);
			break;
		case "A4":
			size = new Dimension(2100, 2970);
			break;
		case "A5":
			size = new Dimension(1480, 2100);
			break;
		case "B4":
			size = new Dimension(2500, 3530);
			break;
		case "B5":
			size = new Dimension(1820, 2570);
			break;
		default:
			size = new Dimension(customWidth, customHeight);
		}
		// Only the exact string "landscape" swaps the sides, and any other value counts as
		// portrait; A4 then becomes 2970 wide by 2100 high.
		if ("landscape".equals(orientation)) {
			size = new Dimension(size.height, size.width);
		}
		return size;
	}

	/**
	 * 可打印区域（纸张减去页边距，lom）
	 */
	public Dimension getPrintableAreaSize() {
		Dimension paper = getPaperSize();
		// With the defaults, A4 portrait gives 1900 by 2770; margins larger than the paper give
		// negative values.
		return new Dimension(paper.width - marginLeft - marginRight, paper.height - marginTop - marginBottom);
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public int getCustomWidth() {
		return customWidth;
	}

	public void setCustomWidth(int customWidth) {
		this.customWidth = customWidth;
	}

	public int getCustomHeight() {
		return customHeight;
	}

	public void setCustomHeight(int customHeight) {
		this.customHeight = customHeight;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}

	public boolean isDynamicPaper() {
		return dynamicPaper;
	}

	public void setDynamicPaper(boolean dynamicPaper) {
		this.dynamicPaper = dynamicPaper;
	}

	public boolean isVerEconomizePaper() {
		return verEconomizePaper;
	}

	public void setVerEconomizePaper(boolean verEconomizePaper) {
		this.verEconomizePaper = verEconomizePaper;
	}

	public boolean isHorEconomizePaper() {
		return horEconomizePaper;
	}

	public void setHorEconomizePaper(boolean horEconomizePaper) {
		this.horEconomizePaper = horEconomizePaper;
	}

	public int getVerPageSpace() {
		return verPageSpace;
	}

	public void setVerPageSpace(int verPageSpace) {
		this.verPageSpace = verPageSpace;
	}

	public int getHorPageSpace() {
		return horPageSpace;
	}

	public void setHorPageSpace(int horPageSpace) {
		this.horPageSpace = horPageSpace;
	}
}
