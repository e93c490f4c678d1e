/*
 * Read-only view of an amount widget's settings: bound data source and field, column division,
 * uppercase and zero handling, and which currency code and symbol to show.
 */
package kd.bos.print.core.model.designer;

import kd.bos.print.core.model.designer.common.IReportObject;

/**
 * 金额控件（大写金额、币别符号）
 */
public interface CurrencyObject extends IReportObject {

	String getDatasource();

	String getBindField();

	int getDivideCharNums();

	int getDivideModel();

	boolean isUppercase();

	boolean isIgnoreZero();

	boolean isIgnoreTailZero();

	boolean isShowCurrency();

	/** 币别代码，FROM_CURRENCY 表示取字段自带的币别 */
	String getCurrencyCode();

	String getCurrencySymbol();
}
