package kd.bos.print.core.execute.exporter.impl;

import java.util.Map;

import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.execute.exporter.AR1PNode_W2V;
import kd.bos.print.core.model.ui.component.BarCodeCell;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.barcode.PWBarcode;

/**
 * 条码转为条码格子，配置取自条码的输出值
 */
public class R1PBarcode_W2V extends AR1PNode_W2V {

	@Override
	protected IPainter createViewt(IPrintWidget node) {
		return new BarCodeCell();
	}

	@Override
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		Field outputValue = ((PWBarcode) widget).getOutputValue();
		if (outputValue != null && outputValue.getValue() instanceof Map) {
			((BarCodeCell) view).setConfig((Map) outputValue.getValue());
		}
	}
}
