/*
 * Barcode or QR code control: a bean of barcode settings added to Control's layout and binding. It
 * reports the type Barcode, which is its key in PrintMetadata's control map.
 */
package kd.bos.print.api.metedata.control;

import kd.bos.print.core.model.designer.BarcodeObject;

/**
 * 条码、二维码
 */
public class Barcode extends Control implements BarcodeObject {
	private String sampleTxt;
	private String prefix;
	private String suffix;
	/**
	 * These three defaults apply when the JSON omits them. The other fields keep Java defaults
	 * (null, 0 or false). The demo template's Barcode sets none, so it gets CODE_128 at 72 dpi and
	 * a model width of 1, bound to billno.
	 */
	private String barcodeType = "CODE_128";
	private int dpi = 72;
	private double modelWidth = 1;
	private String shape;
	private int scale;
	private boolean showText;
	private String errorCorrection;
	private int rotate;

	@Override
	public String getType() {
		// Must stay equal to the key this class is registered under in PrintMetadata's control
		// map.
		return "Barcode";
	}

	public String getSampleTxt() {
		return sampleTxt;
	}

	public void setSampleTxt(String sampleTxt) {
		this.sampleTxt = sampleTxt;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public int getDpi() {
		return dpi;
	}

	public void setDpi(int dpi) {
		this.dpi = dpi;
	}

	public double getModelWidth() {
		return modelWidth;
	}

	public void setModelWidth(double modelWidth) {
		this.modelWidth = modelWidth;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public boolean isShowText() {
		return showText;
	}

	public void setShowText(boolean showText) {
		this.showText = showText;
	}

	public String getErrorCorrection() {
		return errorCorrection;
	}

	public void setErrorCorrection(String errorCorrection) {
		this.errorCorrection = errorCorrection;
	}

	public int getRotate() {
		return rotate;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}
}
