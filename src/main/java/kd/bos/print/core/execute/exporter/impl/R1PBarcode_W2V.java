/*
 * Converts a barcode widget into a barcode cell and fills the cell's config map from the barcode
 * design and the widget's output value.
 */
package kd.bos.print.core.execute.exporter.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.execute.exporter.AR1PNode_W2V;
import kd.bos.print.core.model.designer.BarcodeObject;
import kd.bos.print.core.model.ui.component.BarCodeCell;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.barcode.PWBarcode;

import org.apache.commons.lang3.StringUtils;

/**
 * 条码转为条码格子：条码内容为前缀 + 输出值 + 后缀，配置取自条码设计
 */
public class R1PBarcode_W2V extends AR1PNode_W2V {

	@Override
	protected IPainter createViewt(IPrintWidget node) {
		return new BarCodeCell();
	}

	@Override
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		PWBarcode barcode = (PWBarcode) widget;
		Field outputValue = barcode.getOutputValue();
		// Without an output value, the cell is returned with no config set.
		if (outputValue == null || outputValue.getValue() == null) {
			return;
		}
		BarcodeObject design = barcode.getBarcodeObject();
		Map<String, Object> config = new HashMap<>();
		// A null prefix or suffix becomes empty text, so prefix "NO-", value 123 and no suffix
		// give "NO-123".
		config.put("barcode", StringUtils.defaultString(design.getPrefix()) + outputValue.getValue()
				+ StringUtils.defaultString(design.getSuffix()));
		config.put("barcodeType", design.getBarcodeType());
		config.put("showText", design.isShowText());
		config.put("errorCorrectionLevel", design.getErrorCorrection());
		((BarCodeCell) view).setConfig(config);
	}
}
