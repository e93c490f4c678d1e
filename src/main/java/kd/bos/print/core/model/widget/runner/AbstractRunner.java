/*
 * Base for widget runners. beginOutput stores the widget and registers its design position in the
 * RelativeContext. A subclass's execute computes the output, and cacheOutput lets the print plugin
 * replace the value. endOutput then places the finished widget on an output page. With no
 * RelativeContext, registration and placement are both skipped, and beginOutput must run before
 * getOutputWidget is used.
 */
package kd.bos.print.core.model.widget.runner;

import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.plugin.PrintPluginProxy;
import kd.bos.print.core.plugin.event.AfterOutputWidgetEvent;

/**
 * 输出器基类：控件输出后通知插件，再按相对位置放到输出页
 */
public abstract class AbstractRunner<T extends AbstractPrintWidget> implements IRunner {
	private T outputWidget;
	protected RelativeContext relativeContext;

	@SuppressWarnings("unchecked")
	public void beginOutput(AbstractPrintWidget widget) {
		// The cast is unchecked, so a widget of the wrong subtype fails at its first use as T, not
		// here.
		outputWidget = (T) widget;
		if (relativeContext != null) {
			// 记下设计位置，输出时控件可能已撑高
			relativeContext.findPosition(widget);
		}
	}

	public T getOutputWidget() {
		return outputWidget;
	}

	public void setRelativeContext(RelativeContext relativeContext) {
		this.relativeContext = relativeContext;
	}

	public RelativeContext getRelativeContext() {
		return relativeContext;
	}

	/**
	 * 输出内容已算好：插件可以换掉输出值（afterOutputWidget），换了时返回 true
	 */
	protected boolean cacheOutput(T widget) {
		PrintPluginProxy proxy = ExecuteContext.get().getPluginProxy();
		if (proxy == null) {
			return false;
		}
		// The event carries only the widget id; a plugin overrides the output by setting a value
		// on it.
		AfterOutputWidgetEvent evt = new AfterOutputWidgetEvent(widget.getId());
		proxy.fireAfterOutputWidget(evt);
		// A null value means no plugin replaced it, so the widget keeps its own value and false is
		// returned.
		if (evt.getOutputValue() == null) {
			return false;
		}
		widget.setOutputValue(evt.getOutputValue());
		return true;
	}

	/** 输出结束：放到输出页上 */
	protected void endOutput(T widget) {
		if (relativeContext != null) {
			relativeContext.output(widget);
		}
	}
}
