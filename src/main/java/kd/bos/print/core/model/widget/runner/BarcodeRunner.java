/*
 * Computes a barcode's output value. A plugin value comes first, then the bound field from the
 * data source, and otherwise the bind field text or sample text taken literally. A blank result is
 * stored as null before the widget is placed.
 */
package kd.bos.print.core.model.widget.runner;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.model.designer.BarcodeObject;
import kd.bos.print.core.model.widget.barcode.PWBarcode;

import org.apache.commons.lang3.StringUtils;

/**
 * 条码的输出器：输出值为条码的值（不含前后缀，前后缀与条码配置由导出时加上）
 */
public class BarcodeRunner extends AbstractRunner<PWBarcode> {

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		PWBarcode barcode = getOutputWidget();
		BarcodeObject design = barcode.getBarcodeObject();
		cacheOutput(barcode);
		Field value = barcode.getOutputValue();
		if (value == null && StringUtils.isNotBlank(barcode.getDatasource())) {
			value = helper.getDataHelper().getFieldValue(barcode.getDatasource(), design.getBindField());
		} else if (value == null) {
			// With no data source, the bind field string itself is the value; the sample text is
			// used only when the bind field is empty.
			value = new TextField(StringUtils.isNotEmpty(design.getBindField()) ? design.getBindField() : design.getSampleTxt());
		}
		// Whitespace-only values count as blank, so the stored output value becomes null.
		boolean blank = value == null || value.getValue() == null || StringUtils.isBlank(value.getValue().toString());
		barcode.setOutputValue(blank ? null : value);
		endOutput(barcode);
	}
}
