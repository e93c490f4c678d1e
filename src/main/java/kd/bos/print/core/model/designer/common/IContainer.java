/*
 * Design element that exposes its children as a list along with their count.
 */
package kd.bos.print.core.model.designer.common;

import java.util.List;

/**
 * 含子元素的设计元素
 */
public interface IContainer extends IReportObject {

	List<? extends IReportObject> getChildren();

	int getChildrenCount();
}
