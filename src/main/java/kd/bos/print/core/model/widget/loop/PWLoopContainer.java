package kd.bos.print.core.model.widget.loop;

import java.util.ArrayList;
import java.util.List;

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

	@Override
	public String getType() {
		return "LoopContainer";
	}

	/** 容器由循环区域输出，没有自己的输出器 */
	@Override
	public IRunner getRunner() {
		return null;
	}

	@Override
	protected ExecuteContext createContext() {
		return new LoopContainerContext();
	}

	@Override
	public Object copy() {
		PWLoopContainer copy = (PWLoopContainer) super.copy();
		copy.children = new ArrayList(children);
		return copy;
	}

	public List getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}
}
