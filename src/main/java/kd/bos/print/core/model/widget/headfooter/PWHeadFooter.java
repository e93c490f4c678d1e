/*
 * Band printed on every page, holding child widgets placed relative to the band and output by
 * HeadFooterRunner.
 */
package kd.bos.print.core.model.widget.headfooter;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidgetContainer;
import kd.bos.print.core.model.widget.PrintAtPage;
import kd.bos.print.core.model.widget.runner.HeadFooterRunner;
import kd.bos.print.core.model.widget.runner.IRunner;

/**
 * 每页都打印的区域，子控件位置相对区域
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class PWHeadFooter extends AbstractPrintWidget implements IPrintWidgetContainer {
	private List children = new ArrayList();

	protected PWHeadFooter() {
		// Set in the constructor so every header or footer defaults to all pages; a later
		// setPrintAtPage can still change it.
		setPrintAtPage(PrintAtPage.All);
	}

	@Override
	public IRunner getRunner() {
		return new HeadFooterRunner();
	}

	@Override
	public Object copy() {
		PWHeadFooter copy = (PWHeadFooter) super.copy();
		// A new list with the same child widgets; PWidgetUtil.copyTree then replaces each entry
		// with a copy.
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
