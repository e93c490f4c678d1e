/*
 * Converts a container widget into a canvas, then converts each child through the shared exporter
 * and adds only the children that produce a painter.
 */
package kd.bos.print.core.execute.exporter.impl;

import kd.bos.print.core.execute.exporter.AR1PNode_W2V;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidgetContainer;

/**
 * 容器转为画布，子控件按相对容器的位置画在上面
 */
public class ContainerNode_W2V extends AR1PNode_W2V {

	@Override
	protected IPainter createViewt(IPrintWidget node) {
		return new Canvas();
	}

	@Override
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		for (Object child : ((IPrintWidgetContainer) widget).getChildren()) {
			// A child whose type has no converter comes back as null and is skipped.
			IPainter childView = getExporter().translate((IPrintWidget) child);
			if (childView != null) {
				view.addPainter(childView);
			}
		}
	}
}
