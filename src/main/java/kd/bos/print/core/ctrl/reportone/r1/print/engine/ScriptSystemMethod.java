/*
 * Offers helper functions to report scripts: a name-value store, a current-date value, number and
 * cheque formatting, field lookup, clamped substring operations and date-part extraction. The
 * store is a lazily created map shared by set, get and now2, so putting a value under the reserved
 * date key fixes what now2 returns. getFieldValue goes through the execute helper, which must be
 * set first. Date-part functions convert through Variant and get -1 from innerDateGet when
 * conversion fails.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.print.core.ctrl.common.digitalstyle.FormatResult;
import kd.bos.print.core.ctrl.common.digitalstyle.Formats;
import kd.bos.print.core.ctrl.common.util.StringUtil;
import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.data.field.Field;

public class ScriptSystemMethod {
	private IWidgetExecuteHelper _executeHelper;
	private HashMap _variant;
	
	public void setExecuteHelper(IWidgetExecuteHelper helper) {
		_executeHelper = helper;
	}
	
	private HashMap getVariant() {
		if (_variant == null) {
			_variant = new HashMap();
		}
		return _variant;
	}
	
	public void set(String name, Object value) {
		getVariant().put(name, value);
	}
	
	public Object get(String name) {
		return getVariant().get(name);
	}
	
	/**
	 * Reserved store key; a value put here with set is returned by now2, and otherwise now2 gives
	 * a new current Date on each call.
	 */
	private static final String NOW2DATE = "@@nowDate##";
	
	public Object now2() {
		Object date = getVariant().get(NOW2DATE);
		if (null == date && date == null) {
			date = new Date();
		}
		
		return date;
	}
	
	/**
	 * Formats any value with a digital-style pattern after wrapping it in a Variant.
	 */
	public String format(Object value, String formatString) {
		Variant var = new Variant(value);
		FormatResult fmtResult = Formats.getFormat(formatString).format(var);
		return fmtResult.toString();
	}
	
	/** 票据日期格式化，未指明mode参数的同mode 1 */
	public String formatChequeDate(Object value, String formatString) {
		return this.formatChequeDate(value, formatString, 1);
	}
	
	/**
	 * Modes 0 and 1 select the DBNum5 and DBNum2 prefix, which is added unless already present;
	 * any other mode returns an error text instead of throwing. When the value cannot become a
	 * Calendar, the plain formatted text is returned.
	 */
	public String formatChequeDate(Object value, String formatString, int mode) {
		if (value == null) {
			return "";
		}
		
		String prefix;
		if (mode == 0) prefix = "[DBNum5]";
		else if (mode == 1) prefix = "[DBNum2]";
		else return "Invalid mode: " + mode;
		
		if (!formatString.startsWith(prefix)) {
			formatString = prefix + formatString;
		}
		
		Variant var = new Variant(value);

		FormatResult fmtResult = Formats.getFormat(formatString).format(var);
		String strResult = fmtResult.toString();
		
		Calendar t; //日期
		try {
			t = var.toCalendar();
		} catch (SyntaxErrorException e) {
			return strResult;
		}
			
		// Only month 10 and days 10, 20 and 30 get a localized zero character inserted before
		// their text; e.g. month 10 with day 15 changes only the month.
		int month = t.get(Calendar.MONTH) + 1;
		int day = t.get(Calendar.DATE);
		boolean toDealMonth = month == 10;
		boolean toDealDay = day == 10 || day == 20 || day == 30;

		if (!toDealMonth && !toDealDay) {
			return strResult;
		}
		
		// Month and day text are found by formatting a probe date in the same month, or on the
		// same day, with only that pattern. The day search runs from the end so it lands on the
		// day part.
		boolean haveMonth = formatString.indexOf("mm") != -1;
		boolean haveDay = formatString.indexOf("dd") != -1;
		
		int idxMonthStart = -1;
		if (haveMonth) {
			FormatResult tempResult = Formats.getFormat(prefix + "mm").format(new Variant("2007-" + month + "-1"));
			String strTempResult = tempResult.toString();
			idxMonthStart = strResult.indexOf(strTempResult);
		}
		
		int idxDayStart = -1;
		if (haveDay) {
			FormatResult tempResult = Formats.getFormat(prefix + "dd").format(new Variant("2007-1-" + day));
			String strTempResult = tempResult.toString();
			idxDayStart = strResult.lastIndexOf(strTempResult);
		}

		//对十月或10,20,30号进行处理
		StringBuilder sbNewResult = new StringBuilder(strResult);
		// The day is inserted first so that, when it follows the month, the month index found
		// earlier stays valid.
		if (idxDayStart != -1 && toDealDay) {
			sbNewResult.insert(idxDayStart, ResManager.loadKDString("零", "ScriptSystemMethod_0", "bos-print-core", new Object[0]));
		}
		if (idxMonthStart != -1 && toDealMonth) {
			sbNewResult.insert(idxMonthStart, ResManager.loadKDString("零", "ScriptSystemMethod_0", "bos-print-core", new Object[0]));
		}
		return sbNewResult.toString();
	}
	
	//票据格式化常用
	public String formatChequeCurrency(Object value) {
		return this.formatChequeCurrency(value, '\uffe5', 1);
	}
	
	/**
	 * Formats with two decimals, drops the third-last character and keeps the last two digits.
	 * Fill mode 1 prefixes one fill character, while mode 2 or more left-pads to that total
	 * length; e.g. 5 characters with mode 8 get 3 fill characters. Modes below 1 add nothing.
	 */
	public String formatChequeCurrency(Object value, char fillChar, int fillMode) {
		Variant var = new Variant(value);

		FormatResult fmtRst = Formats.getFormat("[DBNum8]0.00").format(var);
		String formated = fmtRst.toString();
		
		StringBuilder sb = new StringBuilder();
		sb.append(formated.substring(0, formated.length() - 3)); //去掉倒数第三个字符
		sb.append(formated.substring(formated.length() - 2)); //保留最后两位
		
		if (fillMode == 1) {
			sb.insert(0, fillChar);
		} else if (fillMode >= 2) {
			int fillCount = fillMode - sb.length();
			if (fillCount > 0) {
				for (int i = 0; i < fillCount; i++) {
					sb.insert(0, fillChar);
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Requires setExecuteHelper first; returns null when the data helper finds no such field.
	 */
	public Object getFieldValue(String ds, String field) {
		Field var = _executeHelper.getDataHelper().getFieldValue(ds, field);
		if (var != null) {
			return var.getValue();
		}
		return null;
	}
	
	public String repeatString(String source, int times) {
		return StringUtil.makeRepeatString(source, times);
	}
	
	/**
	 * len is clamped to the range 0 to the string length, e.g. "abc" with 5 gives "abc".
	 */
	public String leftString(String src, int len) {
		if (len < 0) {
			len = 0;
		}
		if (len > src.length()) {
			len = src.length();
		}
		return src.substring(0, len);
	}
	
	/**
	 * Takes the last len characters, clamped; e.g. "abcdef" with 2 starts at 4 and gives "ef".
	 */
	public String rightString(String src, int len) {
		if (len < 0) {
			len = 0;
		}
		int start = src.length() - len;
		if (start < 0) {
			start = 0;
		}
		return src.substring(start);
	}
	
	/**
	 * A negative start or length counts as 0, and the end is cut at the string length; e.g.
	 * "abcdef", 1, 3 gives "bcd".
	 */
	public String middleString(String src, int start, int len) {
		start = start < 0 ? 0 : start;
		len = len < 0 ? 0 : len;
		int end = start + len;
		if (end > src.length()) {
			end = src.length();
		}
		return src.substring(start, end);
	}
	
	/**
	 * Replaces non-overlapping matches from left to right, e.g. "aaa" with "aa" replaced by "b"
	 * gives "ba"; an empty sub returns src unchanged.
	 */
	public String replaceString(String src, String sub, String newSub) {
		StringBuilder result = new StringBuilder();
		int subLen = sub.length();
		int last = 0;
		if (subLen > 0) {
			int found = 0;
			while (found >= 0) {
				found = src.indexOf(sub, last);
				if (found >= 0) {
					result.append(src.substring(last, found));
					result.append(newSub);
					last = found + subLen;
				}
			}
		}
		result.append(src.substring(last));
		return result.toString();
	}
	
	/**
	 * Returns -1 when the value cannot become a Calendar, so month() then yields 0.
	 */
	private int innerDateGet(Object value, int key) {
		Variant var = new Variant(value);
		Calendar cal = null;
		try {
			cal = var.toCalendar();
		} catch (SyntaxErrorException e) {
			return -1;
		}
		return cal.get(key);
	}
	
	public int year(Object value) {
		return innerDateGet(value, Calendar.YEAR);
	}
	
	/**
	 * Calendar months start at 0, hence the +1.
	 */
	public int month(Object value) {
		return innerDateGet(value, Calendar.MONTH) + 1;
	}
	
	public int day(Object value) {
		return innerDateGet(value, Calendar.DATE);
	}
	
	public int hour(Object value) {
		return innerDateGet(value, Calendar.HOUR_OF_DAY);
	}
	
	public int minute(Object value) {
		return innerDateGet(value, Calendar.MINUTE);
	}
	
	public int second(Object value) {
		return innerDateGet(value, Calendar.SECOND);
	}
	
	/**
	 * Uses Calendar DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
	 */
	public int week(Object value) {
		return innerDateGet(value, Calendar.DAY_OF_WEEK);
	}
}
