/*
 * Currency control: a Text whose extra properties read and write the currency format that Text
 * holds. JSON keys such as showCurrency and currencyCode, bound by fastjson, land in that format
 * rather than in fields of their own. The demo amount's showCurrency true and currencyCode USD go
 * there.
 */
package kd.bos.print.api.metedata.control;

import kd.bos.print.core.model.designer.CurrencyObject;

/**
 * 金额：大写金额或带币别符号的金额，即按金额格式输出的文本；金额的设置在文本的金额格式里
 */
public class Currency extends Text implements CurrencyObject {

	@Override
	public String getType() {
		return "Currency";
	}

	/**
	 * Each of these accessors calls getCurrencyFormat on every call and stores nothing in Currency
	 * itself.
	 */
	public boolean isUppercase() {
		return getCurrencyFormat().isUppercase();
	}

	public void setUppercase(boolean uppercase) {
		getCurrencyFormat().setUppercase(uppercase);
	}

	public boolean isShowCurrency() {
		return getCurrencyFormat().isShowCurrency();
	}

	public void setShowCurrency(boolean showCurrency) {
		getCurrencyFormat().setShowCurrency(showCurrency);
	}

	public String getCurrencyCode() {
		return getCurrencyFormat().getCurrencyCode();
	}

	public void setCurrencyCode(String currencyCode) {
		getCurrencyFormat().setCurrencyCode(currencyCode);
	}

	public String getCurrencySymbol() {
		return getCurrencyFormat().getCurrencySymbol();
	}

	public void setCurrencySymbol(String currencySymbol) {
		getCurrencyFormat().setCurrencySymbol(currencySymbol);
	}
}
