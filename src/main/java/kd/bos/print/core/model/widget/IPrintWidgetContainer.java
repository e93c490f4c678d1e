/*
 * A widget that holds child widgets in a raw list.
 */
package kd.bos.print.core.model.widget;

import java.util.List;

/**
 * 含子控件的控件
 */
public interface IPrintWidgetContainer extends IPrintWidget {

	@SuppressWarnings("rawtypes")
	List getChildren();

	boolean hasChildren();
}
