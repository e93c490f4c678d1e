/*
 * Runtime contract of a print widget: id, type, bounds in lom, its execute context, and the
 * container and adjustable-height sizes pushed into it.
 */
package kd.bos.print.core.model.widget;

import java.awt.Rectangle;

import kd.bos.print.core.execute.ExecuteContext;

/**
 * 打印控件（运行时），位置大小以 lom 计
 */
public interface IPrintWidget {

	String getId();

	/** 类型，导入导出工厂按它选转换类 */
	String getType();

	Rectangle getRectangle();

	ExecuteContext getContext();

	void setContainerHeight(int height);

	void setContainerWidth(int width);

	void setMaxHeightToAdjust(int height);
}
