/*
 * Read-only view of a barcode widget's settings: the bound field with sample text, prefix and
 * suffix, the symbology, size in lom, resolution, module width, shape, scale, caption, error
 * correction and rotation.
 */
package kd.bos.print.core.model.designer;

import kd.bos.print.core.model.designer.common.IReportObject;

/**
 * 条码控件
 */
public interface BarcodeObject extends IReportObject {

	String getBindField();

	String getSampleTxt();

	String getPrefix();

	String getSuffix();

	/** CODE_128、QR_CODE 等 */
	String getBarcodeType();

	/** 高度，lom */
	int getHeight();

	/** 宽度，lom */
	int getWidth();

	int getDpi();

	double getModelWidth();

	String getShape();

	/** 3 表示自动适应 */
	int getScale();

	boolean isShowText();

	String getErrorCorrection();

	int getRotate();
}
