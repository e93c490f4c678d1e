// Stand-in for the Cosmic platform's user format settings: the number format to use.
package kd.bos.entity.format;

public class FormatObject {
	private NumberFormatObject numberFormat;

	public NumberFormatObject getNumberFormat() {
		return numberFormat;
	}

	public void setNumberFormat(NumberFormatObject numberFormat) {
		this.numberFormat = numberFormat;
	}
}
