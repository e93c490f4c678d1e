/*
 * Holds per-thread layout state for HTML export: page size, print info and the running Y offsets
 * that HTMLUtils reads and writes while positioning rectangles. get lazily creates one context per
 * thread, so every helper on that thread shares it until another is set.
 */
package kd.bos.print.core.utils;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;

import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;

public class HtmlContext {

	//是否是相对定位
	boolean relativePosition;
	//需要分页表格的最大高度
	double maxHeight;
	//需要分页的表格存储的Y轴高度累加值
	double currentYValue;
	//存储控件的高度
	double currentHeight;
	//存储Y轴顶部的位置
	double currentTop;
	//表格原始高度
	double orginalHeight;

	//最后一页顶部距离最顶部的高度
	double lastPageTop;

	/*
	 * 最大的Y轴
	 */
	double maxY;

	/**
	 * Set from the rectangle's y in setContextCurrentYValue and subtracted from each relative top
	 * in convertRectange.
	 */
	double firstY;
	Rectangle pageSize;
	R1PrintInfo printInfo;


	/**
	 * One context per thread; set ignores null, so a thread cannot clear its context through set.
	 */
	private static ThreadLocal<HtmlContext> current = new ThreadLocal<HtmlContext>();

	private static HtmlContext create(){

		return new HtmlContext();
	}

	public static HtmlContext get(){

		if(HtmlContext.current.get() == null){
			HtmlContext.set(HtmlContext.create());
		}

		return HtmlContext.current.get();
	}

	public static void set(HtmlContext context){

		if(context != null){

			HtmlContext.current.set(context);
		}
	}

	/**
	 * Clears the six per-table offsets on the calling thread's context, not necessarily this
	 * instance. relativePosition, maxHeight, lastPageTop, pageSize and printInfo keep their
	 * values.
	 */
	public void reset() {
		get().setCurrentYValue(0);
		get().setCurrentHeight(0);
		get().setCurrentTop(0);
		get().setOrginalHeight(0);
		get().setMaxY(0);
		get().setFirstY(0);
	}

	public boolean isRelativePosition() {
		return relativePosition;
	}
	public void setRelativePosition(boolean relativePosition) {
		this.relativePosition = relativePosition;
	}
	public double getMaxHeight() {
		return maxHeight;
	}
	public void setMaxHeight(double maxHeight) {
		this.maxHeight = maxHeight;
	}
	public double getCurrentYValue() {
		return currentYValue;
	}
	public void setCurrentYValue(double currentYValue) {
		this.currentYValue = currentYValue;
	}
	public double getCurrentHeight() {
		return currentHeight;
	}
	public void setCurrentHeight(double currentHeight) {
		this.currentHeight = currentHeight;
	}
	public double getCurrentTop() {
		return currentTop;
	}
	public void setCurrentTop(double currentTop) {
		this.currentTop = currentTop;
	}
	public double getMaxY() {
		return maxY;
	}
	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}
	public double getFirstY() {
		return firstY;
	}
	public void setFirstY(double firstY) {
		this.firstY = firstY;
	}

	/**
	 * When no page size was set, A4 is stored and returned.
	 */
	public Rectangle getPageSize() {
		if(pageSize == null){
			pageSize = PageSize.A4;
		}
		return pageSize;
	}
	public void setPageSize(Rectangle pageSize) {
		this.pageSize = pageSize;
	}
	public R1PrintInfo getPrintInfo() {
		return printInfo;
	}
	public void setPrintInfo(R1PrintInfo printInfo) {
		this.printInfo = printInfo;
	}

	public double getOrginalHeight() {
		return orginalHeight;
	}

	public void setOrginalHeight(double orginalHeight) {
		this.orginalHeight = orginalHeight;
	}
	public double getLastPageTop() {
		return lastPageTop;
	}
	public void setLastPageTop(double lastPageTop) {
		this.lastPageTop = lastPageTop;
	}
}
