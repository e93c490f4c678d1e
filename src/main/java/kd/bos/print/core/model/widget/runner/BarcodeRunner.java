package kd.bos.print.core.model.widget.runner;

import java.util.HashMap;
import java.util.Map;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.MapField;
import kd.bos.print.core.model.designer.BarcodeObject;
import kd.bos.print.core.model.widget.barcode.PWBarcode;

import org.apache.commons.lang3.StringUtils;

/**
 * 条码的输出器：条码内容为前缀 + 值 + 后缀，输出值换成条码的配置
 */
public class BarcodeRunner extends AbstractRunner<PWBarcode> {

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		PWBarcode barcode = getOutputWidget();
		BarcodeObject design = barcode.getBarcodeObject();
		cacheOutput(barcode);
		Field value = barcode.getOutputValue();
		String code;
		if (value != null) {
			code = String.valueOf(value.getValue());
		} else if (StringUtils.isNotBlank(barcode.getDatasource())) {
			value = helper.getDataHelper().getFieldValue(barcode.getDatasource(), design.getBindField());
			code = value == null || value.getValue() == null ? null : value.getValue().toString();
		} else {
			code = StringUtils.isNotEmpty(design.getBindField()) ? design.getBindField() : design.getSampleTxt();
		}
		if (StringUtils.isBlank(code)) {
			barcode.setOutputValue(null);
		} else {
			barcode.setOutputValue(new MapField(config(design, StringUtils.defaultString(design.getPrefix()) + code
					+ StringUtils.defaultString(design.getSuffix()))));
		}
		endOutput(barcode);
	}

	private static Map<String, Object> config(BarcodeObject design, String code) {
		Map<String, Object> config = new HashMap<>();
		config.put("barcode", code);
		config.put("barcodeType", design.getBarcodeType());
		config.put("showText", design.isShowText());
		config.put("errorCorrectionLevel", design.getErrorCorrection());
		return config;
	}
}
