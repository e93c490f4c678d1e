/*
 * Mutable bean for money display settings: uppercase, whether to show the currency, and its code
 * and symbol. Setters store values without checks, so the flags start false and the strings null.
 */
package kd.bos.print.core.model;

/**
 * 金额格式：大写、显示币别、币别代码（FROM_CURRENCY 取字段自带的）与符号
 */
public class CurrencyFormat {
	private boolean uppercase;
	private boolean showCurrency;
	private String currencyCode;
	private String currencySymbol;

	public boolean isUppercase() {
		return uppercase;
	}

	public void setUppercase(boolean uppercase) {
		this.uppercase = uppercase;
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
