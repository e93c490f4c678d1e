/*
 * Loop area model: one design container describing a single entry row, and the list of containers
 * produced on output. Its context is a LoopAreaContext built from the datasource at the first
 * getContext call, so the datasource must be set before then.
 */
package kd.bos.print.core.model.widget.loop;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.execute.ExecuteContext;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.IPaginationSupport;
import kd.bos.print.core.model.widget.loop.context.LoopAreaContext;
import kd.bos.print.core.model.widget.runner.IRunner;
import kd.bos.print.core.model.widget.runner.LoopAreaRunner;

/**
 * 循环区域：对分录（bindField）的每一行向下输出一个容器，放不下时接到下一页
 */
public class PWLoopArea extends AbstractPrintWidget implements IPaginationSupport {
	private PWLoopContainer container = new PWLoopContainer();
	private List<PWLoopContainer> outputContainers = new ArrayList<>();

	@Override
	public String getType() {
		return "LoopArea";
	}

	@Override
	public IRunner getRunner() {
		return new LoopAreaRunner();
	}

	@Override
	protected ExecuteContext createContext() {
		return new LoopAreaContext(getDatasource());
	}

	@Override
	public Object copy() {
		PWLoopArea copy = (PWLoopArea) super.copy();
		// Only the output list is renewed; the design container stays the same object in the copy.
		copy.outputContainers = new ArrayList<>();
		return copy;
	}

	/** 设计的容器（一行的样子） */
	public PWLoopContainer getContainer() {
		return container;
	}

	public List<PWLoopContainer> getOutputContainers() {
		return outputContainers;
	}
}
