// Stand-in for the Cosmic platform's number format settings: separators, grouping, negative and zero display, decimals.
package kd.bos.entity.format;

public class NumberFormatObject {
	private final char decimalPoint;
	private final char groupingSeparator;
	/** 零值显示，空为照常显示 0 */
	private final String zeroShow;
	/** 整数分组格式，如 ###,### */
	private final String numberGroupFormat;
	/** 负数的前缀，如 - */
	private final String negativeFormat;
	private boolean groupingUsed = true;
	private int minimumFractionDigits;

	public NumberFormatObject(char decimalPoint, char groupingSeparator, String zeroShow, String numberGroupFormat,
			String negativeFormat) {
		this.decimalPoint = decimalPoint;
		this.groupingSeparator = groupingSeparator;
		this.zeroShow = zeroShow;
		this.numberGroupFormat = numberGroupFormat;
		this.negativeFormat = negativeFormat;
	}

	public char getDecimalPoint() {
		return decimalPoint;
	}

	public char getGroupingSeparator() {
		return groupingSeparator;
	}

	public String getZeroShow() {
		return zeroShow;
	}

	public String getNumberGroupFormat() {
		return numberGroupFormat;
	}

	public String getNegativeFormat() {
		return negativeFormat;
	}

	public boolean isGroupingUsed() {
		return groupingUsed;
	}

	public void setGroupingUsed(boolean groupingUsed) {
		this.groupingUsed = groupingUsed;
	}

	public int getMinimumFractionDigits() {
		return minimumFractionDigits;
	}

	public void setMinimumFractionDigits(int minimumFractionDigits) {
		this.minimumFractionDigits = minimumFractionDigits;
	}
}
