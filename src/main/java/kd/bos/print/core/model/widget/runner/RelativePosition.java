/*
 * Holds one widget's design span and, once placed, its output page and actual bottom. A pageIndex
 * of -1 marks a widget not yet placed, and RelativeContext's searches skip such entries.
 */
package kd.bos.print.core.model.widget.runner;

/**
 * 控件的设计位置（dY1、dY2）与输出后的位置（所在页、底边 rY2），lom
 */
public class RelativePosition {
	private final String id;
	private final double dY1;
	private final double dY2;
	private int pageIndex = -1;
	/**
	 * Meaningful only once pageIndex is set; it starts at 0.
	 */
	private double rY2;

	public RelativePosition(String id, double dY1, double dY2) {
		this.id = id;
		this.dY1 = dY1;
		this.dY2 = dY2;
	}

	public String getId() {
		return id;
	}

	/** 输出所在页，未输出时为 -1 */
	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public double getdY1() {
		return dY1;
	}

	public double getdY2() {
		return dY2;
	}

	public double getrY2() {
		return rY2;
	}

	public void setrY2(double rY2) {
		this.rY2 = rY2;
	}
}
