/*
 * Builds a Canvas for a loop area by exporting each output container as a child painter.
 * Containers with children go through ContainerNode_W2V and the rest through StringNode_W2V. Each
 * converter is created at most once and reused by resetting its node. Every child is placed at its
 * rectangle's origin, converted with lomToPrintPoint. The canvas is then sized from the area's
 * rectangle.
 */
package kd.bos.print.core.execute.exporter.impl;

import java.awt.Rectangle;
import java.util.List;

import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.execute.exporter.AR1PNode_W2V;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.loop.PWLoopArea;
import kd.bos.print.core.model.widget.loop.PWLoopContainer;

/**
 * 转换活动输出区 为可渲染的组件
 * 
 */
public class R1PLoopArea_W2V extends AR1PNode_W2V {

	protected IPainter createViewt(IPrintWidget node) {
		return new Canvas();
	}

	@Override
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		// Both converters start null and are only created if some container needs them.
		StringNode_W2V str_W2V = null;
		ContainerNode_W2V ctn_W2V = null;
		PWLoopArea area = (PWLoopArea) widget;
		Canvas areaView = (Canvas) view;
		List outputs = area.getOutputContainers();
		for (int i = 0, c = outputs.size(); i < c; i++) {
			PWLoopContainer ctn = (PWLoopContainer) outputs.get(i);
			IPainter ctnView;
			if (ctn.hasChildren()) {
				if (ctn_W2V == null) {
					ctn_W2V = new ContainerNode_W2V();
					// The exporter is set once, when the container converter is created, and is
					// kept for every later container.
					ctn_W2V.setExporter(getExporter());
				}
				ctn_W2V.setNode(ctn);
				ctnView = ctn_W2V.exporting();
			} else {
				if (str_W2V == null) {
					str_W2V = new StringNode_W2V();
				}
				str_W2V.setNode(ctn);
				ctnView = str_W2V.exporting();
			}
			Rectangle rect = ctn.getRectangle();
			// Children are placed at their own rectangle coordinates, converted to print points.
			ctnView.setPainterLocation((float) KDPrinterUtils.lomToPrintPoint(rect.x),
					(float) KDPrinterUtils.lomToPrintPoint(rect.y));
			areaView.addPainter(ctnView);
		}
		Rectangle rect = area.getRectangle();
		// Each dimension gets one extra print point on top of the converted area size.
		areaView.setPainterSize((float) KDPrinterUtils.lomToPrintPoint(rect.width) + 1F,
				(float) KDPrinterUtils.lomToPrintPoint(rect.height) + 1F);
	}
}
