/*
 * Copies a barcode control's data source and bound field, plus the design object itself, into a
 * new PWBarcode. R1PBarcode_W2V later reads the prefix, suffix, type and text settings from that
 * object.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.api.metedata.control.Barcode;
import kd.bos.print.core.execute.importer.AR1PNode_D2W;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.barcode.PWBarcode;

/**
 * 将条码设计控件转换为PWBarcode
 */
public class R1PBarcode_D2W extends AR1PNode_D2W {

	@Override
	protected IPrintWidget createWidget(IReportObject node) {
		return new PWBarcode();
	}

	@Override
	protected void importSpecial(IReportObject design, IPrintWidget widget) {
		Barcode node = (Barcode) design;
		PWBarcode barcode = (PWBarcode) widget;
		barcode.setDatasource(node.getDatasource());
		barcode.setBindField(node.getBindField());
		barcode.setBarcodeObject(node);
	}
}
