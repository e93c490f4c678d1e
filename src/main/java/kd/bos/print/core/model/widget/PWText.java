/*
 * Text widget carrying the number, amount, date and percentage formatting options its TextRunner
 * reads. It also switches on the adjust-height renderer through its adjustHeight flag.
 */
package kd.bos.print.core.model.widget;

import kd.bos.print.core.model.CurrencyFormat;
import kd.bos.print.core.model.widget.runner.IRunner;
import kd.bos.print.core.model.widget.runner.TextRunner;

/**
 * 文本控件
 */
public class PWText extends AbstractPrintWidgetText {
	private String textFormat;
	private String format = "-";
	/**
	 * Each widget starts with its own currency format object, which PWCurrency reports as its
	 * format description; copies share it with the original.
	 */
	private CurrencyFormat currencyFormat = new CurrencyFormat();
	private String negativeType;
	private int precision = -1;
	private boolean thousandSplit;
	private boolean showPercentage;
	/**
	 * Drives isUseAdjustHeightRender as well as isAdjustHeight, so the two always agree.
	 */
	private boolean adjustHeight;
	private boolean richtext;

	@Override
	public String getType() {
		return "Text";
	}

	@Override
	public IRunner getRunner() {
		// A new runner is made on each call, so per-run state in a runner is not shared between
		// outputs.
		return new TextRunner();
	}

	@Override
	public boolean isUseAdjustHeightRender() {
		// Overrides the base false, so only text widgets with adjustHeight set use the
		// adjust-height renderer.
		return adjustHeight;
	}

	/** Number / Amount / Date / Time，空为原样输出 */
	public String getTextFormat() {
		return textFormat;
	}

	public void setTextFormat(String textFormat) {
		this.textFormat = textFormat;
	}

	/** 日期时间格式，- 表示取字段的格式 */
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public CurrencyFormat getCurrencyFormat() {
		return currencyFormat;
	}

	public void setCurrencyFormat(CurrencyFormat currencyFormat) {
		this.currencyFormat = currencyFormat;
	}

	public String getNegativeType() {
		return negativeType;
	}

	public void setNegativeType(String negativeType) {
		this.negativeType = negativeType;
	}

	/** 小数位数，-1 为取数据的精度 */
	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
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

	public void setShowPercentage(Boolean showPercentage) {
		this.showPercentage = showPercentage;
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
}
