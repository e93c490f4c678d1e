/*
 * Label cell holding three rendering settings: a divide-character count, adjust-height rendering
 * and currency-column mode. The first two are exposed through the divide-character and
 * adjust-height support interfaces the cell implements. All three are plain fields that stay 0 or
 * false until they are set.
 */
package kd.bos.print.core.model.ui.component;

import kd.bos.print.core.ctrl.kdf.util.render.r1print.IDivideCharacterSupport;
import kd.bos.print.core.ctrl.reportone.r1.print.common.IAdjustHeightRenderSupport;

/**
 * 套打文本格：支持分栏字、金额栏和自适应高度渲染
 */
public class R1PLabelCell extends LabelCell implements IDivideCharacterSupport, IAdjustHeightRenderSupport {
	private static final long serialVersionUID = 1L;
	private int divideCharNums;
	private boolean useAdjustHeightRender;
	private boolean currencyColumnSupport;

	@Override
	public int getDivideCharNums() {
		return divideCharNums;
	}

	public void setDivideCharNums(int divideCharNums) {
		this.divideCharNums = divideCharNums;
	}

	/** 分栏方式：分栏字一律每栏一个字符，不用 */
	public void setDivideModel(int divideModel) {
	}

	@Override
	public boolean isUseAdjustHeightRender() {
		return useAdjustHeightRender;
	}

	public void setUseAdjustHeightRender(boolean useAdjustHeightRender) {
		this.useAdjustHeightRender = useAdjustHeightRender;
	}

	/** 金额栏：分栏时去掉小数点与千分位，数字右对齐到栏中 */
	public boolean isCurrencyColumnSupport() {
		return currencyColumnSupport;
	}

	public void setCurrencyColumnSupport(boolean currencyColumnSupport) {
		this.currencyColumnSupport = currencyColumnSupport;
	}
}
