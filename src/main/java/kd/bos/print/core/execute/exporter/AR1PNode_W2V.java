/*
 * Base for converting a print widget into a painter. exporting creates the painter, sets its
 * bounds from the widget rectangle converted from lom units to print points, applies the widget
 * style, and then lets the subclass add content. setNode and setExporter must be called first,
 * because exporting reads the node and subclasses use the exporter to convert child widgets.
 */
package kd.bos.print.core.execute.exporter;

import java.awt.Rectangle;

import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.StyleAccess;

/**
 * 打印控件转为绘制对象：公共的位置（lom 转打印点）与样式，再由子类转各自的内容
 */
public abstract class AR1PNode_W2V {
	private IPrintWidget node;
	private R1PrintW2VExporter exporter;

	public void setExporter(R1PrintW2VExporter exporter) {
		this.exporter = exporter;
	}

	protected R1PrintW2VExporter getExporter() {
		return exporter;
	}

	public void setNode(IPrintWidget node) {
		this.node = node;
	}

	protected IPrintWidget getNode() {
		return node;
	}

	public IPainter exporting() {
		IPainter view = createViewt(node);
		Rectangle rect = node.getRectangle();
		// All four rectangle values go through the same lom-to-point conversion, so position and
		// size share one unit.
		view.setPainterBounds((float) KDPrinterUtils.lomToPrintPoint(rect.x), (float) KDPrinterUtils.lomToPrintPoint(rect.y),
				(float) KDPrinterUtils.lomToPrintPoint(rect.width), (float) KDPrinterUtils.lomToPrintPoint(rect.height));
		view.setStyle(StyleAccess.getStyle(node));
		// Content is added last, so subclasses receive a painter that already has its bounds and
		// style.
		exportSpecial(node, view);
		return view;
	}

	protected abstract IPainter createViewt(IPrintWidget node);

	protected abstract void exportSpecial(IPrintWidget widget, IPainter view);
}
