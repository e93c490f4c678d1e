/*
 * Contract for widget runners: the caller sets the relative context, then calls beginOutput with
 * the widget, then execute with the helper.
 */
package kd.bos.print.core.model.widget.runner;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.model.widget.AbstractPrintWidget;

/**
 * 控件输出器：取数、计算输出内容并放到输出页上
 */
public interface IRunner {

	/** 输出器出生：接过要输出的控件 */
	void beginOutput(AbstractPrintWidget widget);

	/**
	 * Works on the widget given to beginOutput, so beginOutput must come first.
	 */
	void execute(IWidgetExecuteHelper helper);

	/** 输出位置的上下文；没有时控件留在所在的容器里 */
	void setRelativeContext(RelativeContext relativeContext);
}
