/*
 * Produces a text widget's output text. The value comes from an existing output value, or from the
 * bind field: as literal text with no data source, through the formula engine for the system key,
 * otherwise as a data field lookup. The value is formatted by text format, then the plugin hook
 * may replace and reformat it. With height adjustment on, the text is measured at the widget's
 * width and the rectangle can only grow before endOutput places it.
 */
package kd.bos.print.core.model.widget.runner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.common.digitalstyle.Formats;
import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.util.Util;
import kd.bos.print.core.ctrl.reportone.r1.print.common.AdjustHeightRenderer;
import kd.bos.print.core.ctrl.reportone.r1.print.common.currency.CurrencyFormatManager;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.Language;
import kd.bos.print.core.data.field.DecimalField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.NullField;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.execute.R1PrintEngine;
import kd.bos.print.core.model.CurrencyFormat;
import kd.bos.print.core.model.widget.PWText;
import kd.bos.print.core.model.widget.StyleAccess;

import org.apache.commons.lang3.StringUtils;

/**
 * 文本的输出器：值取自插件、静态文本、公式或字段，按数字、金额、日期格式输出，自适应高度时按文字撑高
 */
public class TextRunner extends AbstractTextRunner<PWText> {
	/**
	 * The data source value that sends the bind field to the formula engine instead of a field
	 * lookup.
	 */
	private static final String FORMULA_DS = "$DsKey=[System]";

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		PWText text = getOutputWidget();
		Field value = text.getOutputValue();
		if (value == null) {
			String ds = text.getDatasource();
			if (StringUtils.isEmpty(ds)) {
				value = new TextField(text.getBindField());
			} else if (FORMULA_DS.equals(ds)) {
				Object result = R1PrintEngine.runFormula(helper, text, text.getBindField());
				// A null formula result becomes empty text, which formatOutputValue turns into
				// NullField.
				value = new TextField(result == null ? "" : result.toString());
			} else {
				value = getDataHelper(helper, ds).getFieldValue(ds, text.getBindField());
			}
		}
		text.setOutputText(formatOutputValue(value).toString());
		// The plugin hook runs after the default text is set, so a plugin value overrides it and
		// is reformatted in AbstractTextRunner.
		cacheOutput(text);
		if (text.isAdjustHeight()) {
			Style style = StyleAccess.getStyle(text);
			// Sizes are held in lom and converted to pixels for measuring; the used height is
			// converted back to lom.
			int width = Util.lom2Pixel(text.getRectangle().width);
			int minHeight = Util.lom2Pixel(text.getRectangle().height);
			AdjustHeightRenderer.Result result = AdjustHeightRenderer.adjustHeight(text.getOutputText(), style, minHeight,
					Integer.MAX_VALUE, width);
			// The height never drops below the current rectangle height.
			text.getRectangle().height = Math.max(text.getRectangle().height, Util.pixel2Lom(result.getUsedHeight()));
		}
		endOutput(text);
	}

	@Override
	protected Field formatOutputValue(Field outputValue) {
		outputValue = super.formatOutputValue(outputValue);
		if (outputValue instanceof NullField) {
			return outputValue;
		}
		PWText text = getOutputWidget();
		String textFormat = text.getTextFormat();
		if ("Number".equalsIgnoreCase(textFormat)) {
			return formatNumber(outputValue, text);
		} else if ("Amount".equalsIgnoreCase(textFormat)) {
			return formatAmount(outputValue, text);
		} else if ("Date".equals(textFormat) || "Time".equals(textFormat)) {
			String format = text.getFormat();
			// A format of "-" means use the field's own format if it has one; if it is still "-",
			// the value passes through unformatted.
			if ("-".equals(format) && StringUtils.isNotEmpty(outputValue.getFormat())) {
				format = outputValue.getFormat();
			}
			if (!"-".equals(format)) {
				return new TextField(Formats.getFormat(format).format(new Variant(outputValue.getValue())).toString());
			}
		}
		return outputValue;
	}

	/** 按精度、千分位、百分比、零值与负号形式输出数字 */
	private Field formatNumber(Field outputValue, PWText text) {
		BigDecimal number = toBigDecimal(outputValue.getValue());
		// Ignore-zero checks the value before percentage and rounding, so 0.001 at precision 2
		// still prints 0.00.
		if (text.isIgnoreZero() && number.signum() == 0) {
			return NullField.get();
		}
		if (text.isShowPercentage()) {
			number = number.multiply(BigDecimal.valueOf(100));
		}
		int scale = text.getPrecision();
		// Precision -1 keeps the scale of the DecimalField, or else the number's own scale;
		// negative scales are clamped to 0.
		if (scale == -1) {
			scale = outputValue instanceof DecimalField ? ((DecimalField) outputValue).getScale() : number.scale();
		}
		number = number.setScale(Math.max(scale, 0), RoundingMode.HALF_UP);
		if (text.isIgnoreTailZero()) {
			// Stripping can make the scale negative, e.g. 1200 becomes 1.2E+3; the fraction digits
			// below are then clamped to zero, so it prints 1200.
			number = number.stripTrailingZeros();
		}
		// US symbols fix the decimal point and grouping comma whatever the server locale is.
		DecimalFormat format = new DecimalFormat(text.isThousandSplit() ? "#,##0" : "0",
				DecimalFormatSymbols.getInstance(Locale.US));
		format.setMinimumFractionDigits(Math.max(number.scale(), 0));
		format.setMaximumFractionDigits(Math.max(number.scale(), 0));
		// Formatting the absolute value lets the negative type stand in for the minus sign, with
		// "-" when the type is blank; e.g. -1234.5 with thousands split and precision 2 gives
		// -1,234.50.
		String result = format.format(number.abs());
		if (number.signum() < 0) {
			result = StringUtils.defaultIfBlank(text.getNegativeType(), "-") + result;
		}
		// With percentage, 0.125 at precision 1 gives 12.5%.
		return new TextField(text.isShowPercentage() ? result + "%" : result);
	}

	/** 金额：大写（按打印语言）或小写带币别符号 */
	private Field formatAmount(Field outputValue, PWText text) {
		// Percentage is switched off on the widget itself before the shared number formatting, so
		// it stays off for later calls too.
		text.setShowPercentage(Boolean.FALSE);
		CurrencyFormat currencyFormat = text.getCurrencyFormat();
		String currencyCode = currencyFormat.getCurrencyCode();
		// FROM_CURRENCY takes the code, and later the symbol, from a DecimalField value; for other
		// field types the literal code is kept.
		boolean fromCurrency = "FROM_CURRENCY".equals(currencyCode) && outputValue instanceof DecimalField;
		if (fromCurrency) {
			currencyCode = ((DecimalField) outputValue).getCode();
		}
		boolean showCurrency = currencyFormat.isShowCurrency() && StringUtils.isNotEmpty(currencyCode);
		Field number = formatNumber(outputValue, text);
		// An ignored zero stays empty, with no symbol.
		if (number instanceof NullField) {
			return number;
		}
		CurrencyFormatManager formater = CurrencyFormatManager.shareInstance();
		if (currencyFormat.isUppercase()) {
			Language language = Language.getLanguage(ExecuteContext.get().getLang());
			// Without a known print language, uppercase amounts use simplified Chinese.
			Locale locale = language == null ? Locale.SIMPLIFIED_CHINESE : language.getLocale();
			return new TextField(formater.upperFomat(currencyCode, locale, new Variant(number.toString()), showCurrency));
		}
		String symbol = "";
		if (showCurrency) {
			symbol = fromCurrency ? ((DecimalField) outputValue).getSymbol() : formater.getSymbol(currencyCode);
		}
		// defaultString turns a null symbol into empty text, so only the number prints.
		return new TextField(StringUtils.defaultString(symbol) + number);
	}
}
