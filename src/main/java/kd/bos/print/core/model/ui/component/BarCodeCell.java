/*
 * Leaf painter that stores a barcode config map and is drawn by the shared BarCodeCellView, which
 * draws no barcode while the config is null.
 */
package kd.bos.print.core.model.ui.component;

import java.util.HashMap;
import java.util.Map;

import kd.bos.print.core.model.ui.view.BarCodeCellView;

/**
 * 条码格，按配置（barcode、barcodeType、showText…，见BarcodeUtils）绘制
 */
public class BarCodeCell extends PainterCell {
	private static final long serialVersionUID = 1L;
	private HashMap<String, Object> config;

	public Map<String, Object> getConfig() {
		return config;
	}

	public void setConfig(Map config) {
		// Copies the map into a new HashMap, so later changes to the caller's map do not reach
		// this cell; null clears the config.
		this.config = config == null ? null : new HashMap<>(config);
	}

	@Override
	public void updateView() {
		setPainterView(BarCodeCellView.createPainterView());
	}
}
