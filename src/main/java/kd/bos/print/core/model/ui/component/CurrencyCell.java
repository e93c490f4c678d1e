/*
 * Painter cell for a currency amount that holds the value, the integer and decimal digit counts
 * (15 and 2 unless set) and a title flag, and paints through the shared CurrencyCellView.
 */
package kd.bos.print.core.model.ui.component;

/**
 * 金额格子
 */
public class CurrencyCell extends PainterCell
{
	private boolean isTitleField = false;

	private Object value;
	private int integerDigitCount = 15;
	private int decimalDigitCount = 2;

	/**
	 * Installs the single shared view instance, so every currency cell paints with the same view
	 * object.
	 */
	public void updateView()
	{
		setPainterView(CurrencyCellView.createPainterView());
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setIntegerDigitCount(int integerDigitCount) {
		this.integerDigitCount = integerDigitCount;
	}

	public void setDecimalDigitCount(int decimalDigitCount) {
		this.decimalDigitCount = decimalDigitCount;
	}

	public int getIntegerDigitCount() {
		return integerDigitCount;
	}

	public int getDecimalDigitCount() {
		return decimalDigitCount;
	}

	public boolean isTitle()
	{
		return isTitleField;
	}

	public void setTitle(boolean isTitle)
	{
		this.isTitleField = isTitle;
	}
}
