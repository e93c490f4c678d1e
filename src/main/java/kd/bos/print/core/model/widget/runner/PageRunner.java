/*
 * Runs a design page. Children are sorted by RelativeContextUtils against the page, and
 * non-printable ones are skipped. Each remaining child's runner receives this runner's
 * RelativeContext, then beginOutput, then a height limit, then execute. Header and footer heights
 * go to the context before that band's runner runs. The helper is kept in a field for
 * executeChildren.
 */
package kd.bos.print.core.model.widget.runner;

import java.util.List;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidgetContainer;
import kd.bos.print.core.model.widget.PWFooter;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.runner.util.RelativeContextUtils;

/**
 * 页的输出器：页眉页脚在前、其余按设计的纵向位置依次输出子控件
 */
public class PageRunner extends AbstractRunner<PWPage> {
	/**
	 * Set by execute; executeChildren reads it, so execute must run first.
	 */
	protected IWidgetExecuteHelper helper;

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		this.helper = helper;
		PWPage page = getOutputWidget();
		executeChildren(page, page.getChildren());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void executeChildren(IPrintWidgetContainer container, List<IPrintWidget> childs) {
		List<AbstractPrintWidget> children = sort(container, (List) childs);
		for (AbstractPrintWidget widget : children) {
			if (!widget.isPrintable()) {
				continue;
			}
			if (widget instanceof PWFooter) {
				// A PWFooter whose type is exactly "Header" sets the header height; any other type
				// sets the footer height.
				if ("Header".equals(widget.getType())) {
					setHeaderHeight(widget.getRectangle().height);
				} else {
					setFooterHeight(widget.getRectangle().height);
				}
			}
			// The context is set in getRunner before beginOutput, so beginOutput can register the
			// widget's design position in it.
			IRunner runner = getRunner(widget);
			runner.beginOutput(widget);
			doBeforeExecuteChildren(widget);
			runner.execute(helper);
		}
	}

	public List<AbstractPrintWidget> sort(IPrintWidgetContainer container, List<AbstractPrintWidget> children) {
		// The container is cast to PWPage, so only pages can be passed unless a subclass overrides
		// this.
		return RelativeContextUtils.sort(children, (PWPage) container);
	}

	/** 子控件执行前：告诉它可伸展到的高度 */
	public void doBeforeExecuteChildren(AbstractPrintWidget widget) {
		PWPage page = getOutputWidget();
		// The limit is the page height minus the widget's design top; e.g. a page 2970 high and a
		// widget at 500 give 2470.
		widget.setMaxHeightToAdjust(page.getRectangle().height - widget.getRectangle().y);
	}

	public void setHeaderHeight(int height) {
		// A context must be set first, since relativeContext is used without a null check.
		relativeContext.setHeaderHeight(height);
	}

	public void setFooterHeight(int height) {
		relativeContext.setFooterHeight(height);
	}

	protected IRunner getRunner(AbstractPrintWidget widget) {
		IRunner runner = widget.getRunner();
		runner.setRelativeContext(getRelativeContext());
		return runner;
	}
}
