/*
 * Text control metadata: a bean of formatting options for a text control, with no logic beyond
 * reporting "Text" as its type. The defaults matter to whoever reads the bean. format starts as
 * "-", precision as -1 and currencyFormat as a fresh CurrencyFormat. textFormat and negativeType
 * start as null, and every flag and count starts as false or 0. Getters return the stored objects
 * directly, so changes made to the returned CurrencyFormat alter this control's own setting.
 */
package kd.bos.print.api.metedata.control;

import kd.bos.print.core.model.CurrencyFormat;

/**
 * 文本：无数据源时 bindField 是静态文本，数据源为 $DsKey=[System] 时是公式
 */
public class Text extends Control {
	/** Number / Amount / Date / Time，空为原样 */
	private String textFormat;
	/** 日期时间格式，- 为取字段的格式 */
	private String format = "-";
	/** 小数位数，-1 为取数据的精度 */
	private int precision = -1;
	private boolean thousandSplit;
	private boolean showPercentage;
	private boolean ignoreZero;
	private boolean ignoreTailZero;
	private String negativeType;
	private boolean adjustHeight;
	private boolean richtext;
	/**
	 * divideCharNums and divideModel are stored as given, with no range check.
	 */
	private int divideCharNums;
	private int divideModel;
	/** textFormat 为 Amount 时的金额格式 */
	private CurrencyFormat currencyFormat = new CurrencyFormat();

	@Override
	public String getType() {
		return "Text";
	}

	public String getTextFormat() {
		return textFormat;
	}

	public void setTextFormat(String textFormat) {
		this.textFormat = textFormat;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		// Setting null replaces the "-" default, and nothing restores it afterwards.
		this.format = format;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		// Any int is accepted here; the field's own comment gives -1 its special meaning.
		this.precision = precision;
	}

	public boolean isThousandSplit() {
		return thousandSplit;
	}

	public void setThousandSplit(boolean thousandSplit) {
		this.thousandSplit = thousandSplit;
	}

	public boolean isShowPercentage() {
		return showPercentage;
	}

	public void setShowPercentage(boolean showPercentage) {
		this.showPercentage = showPercentage;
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

	public String getNegativeType() {
		return negativeType;
	}

	public void setNegativeType(String negativeType) {
		this.negativeType = negativeType;
	}

	public boolean isAdjustHeight() {
		return adjustHeight;
	}

	public void setAdjustHeight(boolean adjustHeight) {
		this.adjustHeight = adjustHeight;
	}

	public boolean isRichtext() {
		return richtext;
	}

	public void setRichtext(boolean richtext) {
		this.richtext = richtext;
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

	public CurrencyFormat getCurrencyFormat() {
		return currencyFormat;
	}

	public void setCurrencyFormat(CurrencyFormat currencyFormat) {
		// Replacing the instance drops the default object; a null passed here is stored as is, and
		// getCurrencyFormat then returns null.
		this.currencyFormat = currencyFormat;
	}
}
