/*
 * Renders a container widget by translating each child through the exporter and appending each
 * child's HTML, in child order, inside the container's own div. Children are translated before the
 * container's own style and height updates, so they update the shared context first.
 */
package kd.bos.print.core.execute.exporter.html;

import kd.bos.print.core.execute.exporter.AR1PNode2HTML;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidgetContainer;

class ContainerNode2HTML extends AR1PNode2HTML
{
	protected IPainter createViewt(IPrintWidget node) {
		return new Canvas();
	}
	
	protected void exportSpecial(IPrintWidget widget, IPainter view){
		IPrintWidgetContainer widgetContainer = (IPrintWidgetContainer)widget;
		Canvas viewContainer = (Canvas) view;
	}

	@Override
	protected String exportSpecial(IPrintWidget widget) {
		for (Object child : ((IPrintWidgetContainer) widget).getChildren()) {
			addContent(getExporter().translate((IPrintWidget) child, getExporter().getExecuteHelper()));
		}
		return "";
		
	}
}
