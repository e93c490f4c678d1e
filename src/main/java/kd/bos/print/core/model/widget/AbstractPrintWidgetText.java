/*
 * Adds to the base widget the text it outputs, the divide settings, the zero-suppression flags and
 * the adjust-height switch used by the renderer.
 */
package kd.bos.print.core.model.widget;

import kd.bos.print.core.ctrl.reportone.r1.print.common.IAdjustHeightRenderSupport;

/**
 * 输出文本的控件：输出文本、分栏字、零值处理
 */
public abstract class AbstractPrintWidgetText extends AbstractPrintWidget implements IAdjustHeightRenderSupport {
	private String outputText;
	private int divideCharNums;
	private int divideModel;
	private boolean ignoreZero;
	/**
	 * Both zero flags default to false, so zeros print unless one is turned on.
	 */
	private boolean ignoreTailZero;

	public String getOutputText() {
		return outputText;
	}

	public void setOutputText(String outputText) {
		this.outputText = outputText;
	}

	public int getDivideCharNums() {
		return divideCharNums;
	}

	public void setDivideCharNums(int divideCharNums) {
		this.divideCharNums = divideCharNums;
	}

	public int getDivideModel() {
		return divideModel;
	}

	public void setDivideModel(int divideModel) {
		this.divideModel = divideModel;
	}

	public boolean isIgnoreZero() {
		return ignoreZero;
	}

	public void setIgnoreZero(boolean ignoreZero) {
		this.ignoreZero = ignoreZero;
	}

	public boolean isIgnoreTailZero() {
		return ignoreTailZero;
	}

	public void setIgnoreTailZero(boolean ignoreTailZero) {
		this.ignoreTailZero = ignoreTailZero;
	}

	/**
	 * Off for every text widget unless a subclass overrides it; PWText returns its adjustHeight
	 * flag.
	 */
	public boolean isUseAdjustHeightRender() {
		return false;
	}
}
