/*
 * Spells amounts in words and looks up currency symbols. upperFomat parses the value and rounds it
 * to cents, chooses the Chinese or English speller by the locale's language and feeds it the
 * absolute value. It then prefixes a minus word and, when asked, the currency's display name. Each
 * speller handles whole units and cents separately.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.currency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.Locale;

import kd.bos.print.core.ctrl.common.variant.Variant;

/**
 * 金额格式：大写金额（中文按元角分，其它语言用英文数词）与币别符号
 */
public class CurrencyFormatManager {
	private static final CurrencyFormatManager INSTANCE = new CurrencyFormatManager();
	private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] GROUPS = { "", "万", "亿", "万亿" };
	private static final String[] ONES = { "", "ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE",
			"TEN", "ELEVEN", "TWELVE", "THIRTEEN", "FOURTEEN", "FIFTEEN", "SIXTEEN", "SEVENTEEN", "EIGHTEEN", "NINETEEN" };
	private static final String[] TENS = { "", "", "TWENTY", "THIRTY", "FORTY", "FIFTY", "SIXTY", "SEVENTY", "EIGHTY",
			"NINETY" };
	private static final String[] THOUSANDS = { "", " THOUSAND", " MILLION", " BILLION", " TRILLION" };

	public static CurrencyFormatManager shareInstance() {
		return INSTANCE;
	}

	/**
	 * 大写金额；showCurrency 时前面加币别名称
	 */
	public String upperFomat(String currencyCode, Locale locale, Variant value, boolean showCurrency) {
		// Commas are removed before parsing, so "1,234.565" becomes 1234.57 under HALF_UP; text
		// BigDecimal cannot parse throws NumberFormatException.
		BigDecimal amount = new BigDecimal(String.valueOf(value.getValue()).replace(",", "").trim())
				.setScale(2, RoundingMode.HALF_UP);
		// Compares the language only, so Traditional Chinese locales also get the Chinese wording.
		boolean chinese = Locale.CHINESE.getLanguage().equals(locale.getLanguage());
		String text = chinese ? chinese(amount.abs()) : english(amount.abs());
		if (amount.signum() < 0) {
			text = (chinese ? "负" : "MINUS ") + text;
		}
		if (showCurrency && currencyCode != null) {
			text = getCurrency(currencyCode).getDisplayName(locale) + (chinese ? "" : " ") + text;
		}
		return text;
	}

	/** 币别符号，如 CNY 为 ¥ */
	public String getSymbol(String currencyCode) {
		if (currencyCode == null || currencyCode.isEmpty()) {
			return "";
		}
		Currency currency = getCurrency(currencyCode);
		// Other currencies take their symbol for the US locale, so USD gives "$".
		return "CNY".equals(currency.getCurrencyCode()) ? "\u00a5" : currency.getSymbol(Locale.US);
	}

	private static Currency getCurrency(String code) {
		// "RMB" in any case maps to CNY and other codes are upper-cased; Currency.getInstance
		// throws IllegalArgumentException for an unknown code.
		return Currency.getInstance("RMB".equalsIgnoreCase(code) ? "CNY" : code.toUpperCase());
	}

	private static String chinese(BigDecimal amount) {
		String integer = amount.toBigInteger().toString();
		StringBuilder text = new StringBuilder();
		if (!"0".equals(integer)) {
			boolean zero = false;
			int len = integer.length();
			for (int i = 0; i < len; i++) {
				int d = integer.charAt(i) - '0';
				int pos = len - 1 - i;
				if (d == 0) {
					zero = true;
				} else {
					if (zero && text.length() > 0) {
						text.append('零');
					}
					zero = false;
					// Each non-zero digit is written with its place inside a four-digit group, and
					// a run of zeros becomes one 零 before the next non-zero digit, so 1005.30
					// gives 壹仟零伍元叁角.
					text.append(DIGITS.charAt(d)).append(UNITS[pos % 4]);
				}
				// At each group boundary the group word is added unless all four digits of that
				// group are zero, so 100000000 gives 壹亿 with no 万.
				if (pos % 4 == 0 && pos > 0 && !integer.substring(Math.max(0, i - 3), i + 1).matches("0+")) {
					text.append(GROUPS[pos / 4]);
				}
			}
			text.append('元');
		}
		int cents = amount.remainder(BigDecimal.ONE).movePointRight(2).intValue();
		if (cents == 0) {
			return text.length() == 0 ? "零元整" : text.append('整').toString();
		}
		if (cents / 10 > 0) {
			text.append(DIGITS.charAt(cents / 10)).append('角');
		} else if (text.length() > 0) {
			text.append('零');
		}
		if (cents % 10 > 0) {
			text.append(DIGITS.charAt(cents % 10)).append('分');
		}
		return text.toString();
	}

	private static String english(BigDecimal amount) {
		long integer = amount.longValue();
		StringBuilder text = new StringBuilder();
		if (integer == 0) {
			text.append("ZERO");
		}
		for (int group = 0; integer > 0; group++, integer /= 1000) {
			int part = (int) (integer % 1000);
			if (part > 0) {
				// Groups of three digits are built from the lowest up and each is inserted at the
				// front, so 1234.56 gives ONE THOUSAND TWO HUNDRED AND THIRTY FOUR AND CENTS FIFTY
				// SIX ONLY.
				text.insert(0, words(part) + THOUSANDS[group] + (text.length() > 0 ? " " : ""));
			}
		}
		int cents = amount.remainder(BigDecimal.ONE).movePointRight(2).intValue();
		if (cents > 0) {
			text.append(" AND CENTS ").append(words(cents));
		}
		return text.append(" ONLY").toString();
	}

	private static String words(int n) {
		StringBuilder text = new StringBuilder();
		if (n >= 100) {
			text.append(ONES[n / 100]).append(" HUNDRED");
			n %= 100;
		}
		if (n > 0) {
			if (text.length() > 0) {
				text.append(" AND ");
			}
			text.append(n < 20 ? ONES[n] : TENS[n / 10] + (n % 10 > 0 ? " " + ONES[n % 10] : ""));
		}
		return text.toString();
	}
}
