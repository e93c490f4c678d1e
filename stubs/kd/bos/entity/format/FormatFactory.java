// Stand-in for the Cosmic platform's format factory: a java.text.Format built from the user format settings.
package kd.bos.entity.format;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public abstract class FormatFactory {
	private static final FormatFactory NUMBER = new FormatFactory() {
		@Override
		public Format getFormat(FormatObject formatObject) {
			return new NumberFormat(formatObject.getNumberFormat());
		}
	};

	/**
	 * Every type gets the number factory here, because the argument is ignored, while the
	 * platform's factory chooses a format by its FormatTypes.
	 */
	public static FormatFactory get(FormatTypes type) {
		return NUMBER;
	}

	public abstract Format getFormat(FormatObject formatObject);

	/** 按分隔符、分组、小数位（四舍五入）、负数前缀与零值显示输出数字 */
	private static class NumberFormat extends Format {
		private static final long serialVersionUID = 1L;
		private final NumberFormatObject nfo;

		NumberFormat(NumberFormatObject nfo) {
			this.nfo = nfo;
		}

		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			BigDecimal value = new BigDecimal(obj.toString());
			if (value.signum() == 0 && nfo.getZeroShow() != null && !nfo.getZeroShow().isEmpty()) {
				return toAppendTo.append(nfo.getZeroShow());
			}
			DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
			symbols.setDecimalSeparator(nfo.getDecimalPoint());
			symbols.setGroupingSeparator(nfo.getGroupingSeparator());
			DecimalFormat format = new DecimalFormat("0", symbols);
			String group = nfo.getNumberGroupFormat();
			int comma = group == null ? -1 : group.lastIndexOf(',');
			format.setGroupingSize(comma < 0 ? 3 : group.length() - comma - 1);
			format.setGroupingUsed(nfo.isGroupingUsed());
			format.setMinimumFractionDigits(nfo.getMinimumFractionDigits());
			format.setMaximumFractionDigits(nfo.getMinimumFractionDigits());
			format.setRoundingMode(RoundingMode.HALF_UP);
			format.setNegativePrefix(nfo.getNegativeFormat() == null ? "-" : nfo.getNegativeFormat());
			return toAppendTo.append(format.format(value));
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			throw new UnsupportedOperationException();
		}
	}
}
