/*
 * Runs each child of a header or footer band with the child's own runner, beginOutput before
 * execute. It then registers the band with the RelativeContext, so a copy goes on every existing
 * and later page.
 */
package kd.bos.print.core.model.widget.runner;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.headfooter.PWHeadFooter;

/**
 * 页眉页脚的输出器：输出区域里的控件，区域放到每一页
 */
public class HeadFooterRunner extends AbstractRunner<PWHeadFooter> {

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		PWHeadFooter band = getOutputWidget();
		for (Object child : band.getChildren()) {
			IRunner runner = ((AbstractPrintWidget) child).getRunner();
			runner.beginOutput((AbstractPrintWidget) child);
			runner.execute(helper);
		}
		// Without a context the children are still computed, but the band is added to no page.
		if (relativeContext != null) {
			relativeContext.addPageWidget(band);
		}
	}
}
