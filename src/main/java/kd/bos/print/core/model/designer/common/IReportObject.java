/*
 * Read-only view of a design element's id, position, size and fill flags.
 */
package kd.bos.print.core.model.designer.common;

/**
 * 设计元素：位置与大小以 lom（0.1 毫米）计
 */
public interface IReportObject {

	String getId();

	int getXLom();

	int getYLom();

	int getWidthLom();

	int getHeightLom();

	/** 横向填满容器 */
	boolean isHorizontalFill();

	/** 纵向填满容器 */
	boolean isVerticalFill();
}
