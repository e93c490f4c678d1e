/*
 * Container for one output row of a loop area: a text widget holding child widgets placed relative
 * to it and the data helper of its entry row. It has no runner of its own and builds a
 * LoopContainerContext as its context.
 */
package kd.bos.print.core.model.widget.loop;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.execute.ExecuteContext;
import kd.bos.print.core.model.widget.AbstractPrintWidgetText;
import kd.bos.print.core.model.widget.IPrintWidgetContainer;
import kd.bos.print.core.model.widget.loop.context.LoopContainerContext;
import kd.bos.print.core.model.widget.runner.IRunner;

/**
 * 循环区域里一行数据输出的容器，子控件位置相对容器
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class PWLoopContainer extends AbstractPrintWidgetText implements IPrintWidgetContainer {
	private List children = new ArrayList();
	private IWidgetExecuteHelper.IDataHelper dataHelper;

	@Override
	public String getType() {
		return "LoopContainer";
	}

	/** 容器由循环区域输出，没有自己的输出器 */
	@Override
	public IRunner getRunner() {
		// Callers must expect null here; the loop area's runner outputs this container.
		return null;
	}

	@Override
	protected ExecuteContext createContext() {
		return new LoopContainerContext();
	}

	@Override
	public Object copy() {
		PWLoopContainer copy = (PWLoopContainer) super.copy();
		// A new list with the same child widgets, so adding or removing children on the copy
		// leaves the original list alone.
		copy.children = new ArrayList(children);
		return copy;
	}

	public List getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/** 输出这一行时的取数（分录行），导出 html 时子控件按它重新取值 */
	public IWidgetExecuteHelper.IDataHelper getDataHelper() {
		return dataHelper;
	}

	public void setDataHelper(IWidgetExecuteHelper.IDataHelper dataHelper) {
		this.dataHelper = dataHelper;
	}
}
