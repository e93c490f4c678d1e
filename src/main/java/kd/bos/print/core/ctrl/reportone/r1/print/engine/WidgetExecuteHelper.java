/*
 * Default execution helper: holds a data helper that setDataHelper replaces for all later calls,
 * and a set of ids of widgets marked as output.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine;

import java.util.HashSet;
import java.util.Set;

import kd.bos.print.core.model.widget.IPrintWidget;

/**
 * 控件执行的帮助：当前的取数帮助与已输出的控件
 */
public class WidgetExecuteHelper implements IWidgetExecuteHelper {
	private IDataHelper dataHelper;
	private final Set<String> outputIds = new HashSet<>();

	public WidgetExecuteHelper(IDataHelper dataHelper) {
		this.dataHelper = dataHelper;
	}

	public IDataHelper getDataHelper() {
		return dataHelper;
	}

	public void setDataHelper(IDataHelper dataHelper) {
		this.dataHelper = dataHelper;
	}

	public void markOutputId(IPrintWidget widget) {
		// A set, so marking the same widget twice keeps a single id.
		outputIds.add(widget.getId());
	}
}
