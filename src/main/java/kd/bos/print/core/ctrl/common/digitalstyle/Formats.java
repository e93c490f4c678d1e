/*
 * Formats a Variant as a date, a number or plain text using an Excel-like format string. The
 * constructor parses the string once: it reads the DBNum number, strips every bracketed section
 * and decides whether the rest is a date pattern. format picks the date or number path. digits,
 * units and section rewrite the output in Chinese numerals when DBNum is 1, 2 or 5.
 */
package kd.bos.print.core.ctrl.common.digitalstyle;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.common.variant.Variant;

/**
 * 类 Excel 的数字/日期格式。可带前缀 [DBNumN]：1、5 小写中文数字（一十二），2 大写（壹拾贰），其它编号数字不变。
 * 日期记号：yyyy/yy 年（中文时逐位），M/m 月（紧跟 h 或后接 s 时为分），d 日，h/H 时，s 秒；记号写两位时补零。
 * 数字格式用 DecimalFormat 的写法（#,##0.00），四舍五入；没有 0/# 的格式（General、@）原样输出。
 */
public class Formats {
	private static final Pattern DBNUM = Pattern.compile("\\[DBNum(\\d+)\\]", Pattern.CASE_INSENSITIVE);
	private static final Pattern DATE_TOKEN = Pattern.compile("[yYmMdDhHsS]");
	private static final String LOWER = "〇一二三四五六七八九", UPPER = "零壹贰叁肆伍陆柒捌玖";
	private static final String LOWER_UNITS = "十百千", UPPER_UNITS = "拾佰仟";

	private final int dbNum;
	private final String pattern;
	private final boolean date;

	private Formats(String formatString) {
		Matcher m = DBNUM.matcher(formatString);
		// Only the first [DBNumN] counts. Without one, dbNum is 0, which keeps Western digits.
		dbNum = m.find() ? Integer.parseInt(m.group(1)) : 0;
		// All bracketed parts are removed, DBNum included, so none reach DecimalFormat or the date
		// parser.
		pattern = formatString.replaceAll("\\[[^\\]]*\\]", ""); // [DBNumN]、[Red] 之类
		// A pattern is a date only if it has a date letter and no 0 or #. For example, yyyy-mm-dd
		// is a date and #,##0.00 is a number.
		date = DATE_TOKEN.matcher(pattern).find() && pattern.indexOf('0') < 0 && pattern.indexOf('#') < 0;
	}

	public static Formats getFormat(String formatString) {
		// Null becomes an empty format, which is neither date nor number, so values print as text.
		return new Formats(formatString == null ? "" : formatString);
	}

	public FormatResult format(Variant var) {
		Object v = var.getValue();
		if (v == null)
			return new FormatResult("");
		try {
			if (date)
				return new FormatResult(formatDate(var.toCalendar()));
			if (var.isNumeric() && (pattern.indexOf('0') >= 0 || pattern.indexOf('#') >= 0))
				return new FormatResult(formatNumber(new BigDecimal(var.toString().trim())));
		} catch (SyntaxErrorException e) {
			// 不是日期：按文本输出
		}
		// Reached for text patterns, for non-numeric values under number patterns, and for dates
		// that fail to convert.
		return new FormatResult(var.toString());
	}

	private String formatNumber(BigDecimal d) {
		// US symbols fix '.' and ',' as the separators whatever the default locale is.
		DecimalFormat f = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		// With HALF_UP and pattern 0.00, 2.345 becomes 2.35 rather than half-even's 2.34.
		f.setRoundingMode(RoundingMode.HALF_UP);
		String s = f.format(d);
		if (!chinese())
			return s;
		// Each number run, with grouping commas and a fraction, is rewritten and other text stays.
		// For example, 1,234.50 under DBNum1 becomes 一千二百三十四.五〇.
		Matcher m = Pattern.compile("\\d+(,\\d{3})*(\\.\\d+)?").matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String[] parts = m.group().split("\\.");
			String text = units(Long.parseLong(parts[0].replace(",", ""))) + (parts.length > 1 ? "." + digits(parts[1]) : "");
			m.appendReplacement(sb, text);
		}
		return m.appendTail(sb).toString();
	}

	private String formatDate(Calendar c) {
		StringBuilder sb = new StringBuilder();
		// The previous date token is kept to tell minutes from months.
		char lastToken = 0;
		for (int i = 0; i < pattern.length();) {
			char ch = pattern.charAt(i);
			int j = i;
			// Groups a run of the same letter, so yyyy has len 4.
			while (j < pattern.length() && pattern.charAt(j) == ch)
				j++;
			int len = j - i;
			char t = Character.toLowerCase(ch);
			// Quoted text is copied as is; an unclosed quote runs to the end of the pattern.
			if (ch == '"' || ch == '\'') {
				int end = pattern.indexOf(ch, i + 1);
				end = end < 0 ? pattern.length() : end;
				sb.append(pattern, i + 1, end);
				i = end + 1;
				continue;
			}
			if (t == 'y') {
				String y = String.valueOf(c.get(Calendar.YEAR));
				// One or two y keep the year's last two digits; three or more keep all of them.
				y = len <= 2 ? y.substring(y.length() - 2) : y;
				sb.append(chinese() ? digits(y) : y);
			} else if (t == 'm') {
				// m means minute right after an hour token, or when followed by s or by :s after
				// spaces. In hh:mm the colon leaves lastToken at h, and in mm:ss the rest starts
				// with :s.
				boolean minute = lastToken == 'h' || pattern.substring(j).trim().toLowerCase().startsWith(":s")
						|| pattern.substring(j).toLowerCase().startsWith("s");
				// Calendar months start at 0, hence the +1.
				sb.append(part(minute ? c.get(Calendar.MINUTE) : c.get(Calendar.MONTH) + 1, len));
			} else if (t == 'd') {
				sb.append(part(c.get(Calendar.DATE), len));
			} else if (t == 'h') {
				// h and H both give 24-hour time.
				sb.append(part(c.get(Calendar.HOUR_OF_DAY), len));
			} else if (t == 's') {
				sb.append(part(c.get(Calendar.SECOND), len));
			} else {
				// Any other character is copied as is and does not change lastToken.
				sb.append(pattern, i, j);
				i = j;
				continue;
			}
			lastToken = t;
			i = j;
		}
		return sb.toString();
	}

	private String part(int n, int len) {
		if (!chinese())
			return len >= 2 && n < 10 ? "0" + n : String.valueOf(n);
		// In Chinese the padding is the zero numeral before the spoken form, so 5 with mm under
		// DBNum1 gives 〇五.
		return (len >= 2 && n < 10 ? String.valueOf(numerals().charAt(0)) : "") + units(n);
	}

	private boolean chinese() {
		// DBNum values other than 1, 2 and 5 keep Western digits.
		return dbNum == 1 || dbNum == 2 || dbNum == 5;
	}

	private String numerals() {
		return dbNum == 2 ? UPPER : LOWER;
	}

	private String digits(String s) {
		StringBuilder sb = new StringBuilder();
		for (char ch : s.toCharArray())
			sb.append(Character.isDigit(ch) ? numerals().charAt(ch - '0') : ch);
		return sb.toString();
	}

	/** 带单位读法：12 → 一十二，105 → 一百〇五；万、亿分节 */
	private String units(long n) {
		// Zero needs its own case because section would produce nothing for it.
		if (n == 0)
			return String.valueOf(numerals().charAt(0));
		String[] names = { "", "万", "亿", "万亿", "亿亿" };
		int k = 0;
		// k counts the four-digit groups above the lowest one; 120005 gives k=1.
		for (long m = n; m >= 10000; m /= 10000)
			k++;
		StringBuilder sb = new StringBuilder();
		boolean needZero = false;
		for (; k >= 0; k--) {
			int sec = (int) (n / (long) Math.pow(10000, k) % 10000);
			if (sec == 0) {
				// A zero group adds one zero numeral before the next non-zero group, and only when
				// something precedes it.
				needZero = sb.length() > 0;
				continue;
			}
			// A group under 1000 after a higher group also needs a zero: 120005 → 一十二万〇五.
			if (sb.length() > 0 && (needZero || sec < 1000))
				sb.append(numerals().charAt(0));
			sb.append(section(sec)).append(names[k]);
			needZero = false;
		}
		return sb.toString();
	}

	private String section(int n) {
		String u = dbNum == 2 ? UPPER_UNITS : LOWER_UNITS;
		StringBuilder sb = new StringBuilder();
		boolean pendingZero = false;
		for (int pos = 3; pos >= 0; pos--) {
			int d = (n / (int) Math.pow(10, pos)) % 10;
			if (d == 0) {
				// Zeros inside a group collapse to one numeral and trailing zeros add none: 105 →
				// 一百〇五, 1200 → 一千二百.
				pendingZero = sb.length() > 0;
				continue;
			}
			if (pendingZero)
				sb.append(numerals().charAt(0));
			sb.append(numerals().charAt(d));
			// The unit 十/百/千 (拾/佰/仟 for DBNum2) follows a digit in the tens, hundreds or thousands
			// place.
			if (pos > 0)
				sb.append(u.charAt(pos - 1));
			pendingZero = false;
		}
		return sb.toString();
	}
}
