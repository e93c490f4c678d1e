package kd.bos.print.api.metedata.control;

import kd.bos.print.core.model.designer.CurrencyObject;

/**
 * 金额：大写金额或带币别符号的金额
 */
public class Currency extends Control implements CurrencyObject {
	private int divideCharNums;
	private int divideModel;
	private boolean uppercase;
	private boolean ignoreZero;
	private boolean ignoreTailZero;
	private boolean showCurrency;
	private String currencyCode;
	private String currencySymbol;

	@Override
	public String getType() {
		return "Currency";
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

	public boolean isUppercase() {
		return uppercase;
	}

	public void setUppercase(boolean uppercase) {
		this.uppercase = uppercase;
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

	public boolean isShowCurrency() {
		return showCurrency;
	}

	public void setShowCurrency(boolean showCurrency) {
		this.showCurrency = showCurrency;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}
}
