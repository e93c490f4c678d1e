/*
 * Barcode widget output by BarcodeRunner. Its barcode settings object is kept by reference, so
 * copies made by copy() share it with the original.
 */
package kd.bos.print.core.model.widget.barcode;

import kd.bos.print.core.model.designer.BarcodeObject;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.runner.BarcodeRunner;
import kd.bos.print.core.model.widget.runner.IRunner;

/**
 * 条码控件：输出值是条码的值（不含前后缀）
 */
public class PWBarcode extends AbstractPrintWidget {
	private BarcodeObject barcodeObject;

	@Override
	public String getType() {
		return "Barcode";
	}

	@Override
	public IRunner getRunner() {
		return new BarcodeRunner();
	}

	public BarcodeObject getBarcodeObject() {
		return barcodeObject;
	}

	public void setBarcodeObject(BarcodeObject barcodeObject) {
		this.barcodeObject = barcodeObject;
	}
}
