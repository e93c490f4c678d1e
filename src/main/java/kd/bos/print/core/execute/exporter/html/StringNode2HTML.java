/*
 * Turns a print text widget into an HTML div fragment. exportSpecial(IPrintWidget) takes the value
 * from a preset output value, the literal bind text, a system formula or a data source. It formats
 * that value as a number, amount or date/time, measures the text, and writes the resulting height
 * back into the widget's rectangle. It then emits a div with alignment and simulated vertical
 * padding through addContent. The overflow flag set there is later read by needCalculate.
 * createViewt and the two-argument exportSpecial choose and prepare the painter for the widget.
 */
package kd.bos.print.core.execute.exporter.html;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.util.Locale;

import kd.bos.entity.format.NumberFormatObject;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.ctrl.common.digitalstyle.FormatResult;
import kd.bos.print.core.ctrl.common.digitalstyle.Formats;
import kd.bos.print.core.ctrl.common.util.StringUtil;
import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.util.Util;
import kd.bos.print.core.ctrl.reportone.r1.print.common.AdjustHeightRenderer;
import kd.bos.print.core.ctrl.reportone.r1.print.common.IAdjustHeightRenderSupport;
import kd.bos.print.core.ctrl.reportone.r1.print.common.currency.CurrencyFormatManager;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.Language;
import kd.bos.print.core.data.field.DecimalField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.NullField;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.execute.R1PrintEngine;
import kd.bos.print.core.execute.exporter.AR1PNode2HTML;
import kd.bos.print.core.model.CurrencyFormat;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.R1PLabelCell;
import kd.bos.print.core.model.ui.component.VariantLabelCell;
import kd.bos.print.core.model.widget.AbstractPrintWidgetText;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWText;
import kd.bos.print.core.model.widget.StyleAccess;
import kd.bos.print.core.utils.HTMLUtils;
import kd.bos.print.core.utils.HtmlContext;
import kd.bos.print.core.utils.HtmlExportUtils;

import org.apache.commons.lang3.StringUtils;

class StringNode2HTML extends AR1PNode2HTML {

	/**
	 * 文本节点的view可能是变量文本 时间日期打印或r1 默认的模式标签。
	 */
	protected IPainter createViewt(IPrintWidget node) {
		// The cast assumes the node is a text widget; any other widget type throws
		// ClassCastException.
		AbstractPrintWidgetText widgetText = (AbstractPrintWidgetText) node;
		String text = widgetText.getOutputText();
		// 形如 &[...] 的文本按变量文本处理
		if (text != null && text.startsWith("&[") && text.endsWith("]")) {
			VariantLabelCell vlc = new VariantLabelCell();
			vlc.setText(text);
			return vlc;
		}

		// For example "&[name]" gets a variable cell holding that text, while "abc", "&[x" or null
		// text get a plain label cell.
		return new R1PLabelCell();
	}

	/**
	 * 不同的文本 模式渲染前 需要设置特殊的属性。
	 */
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		// Only label cells are filled here; a variable cell already received its text in
		// createViewt.
		if (view instanceof R1PLabelCell) {
			AbstractPrintWidgetText widgetText = (AbstractPrintWidgetText) widget;
			R1PLabelCell labelCell = (R1PLabelCell) view;
			labelCell.setText(widgetText.getOutputText());
			labelCell.setDivideCharNums(widgetText.getDivideCharNums());
			labelCell.setDivideModel(widgetText.getDivideModel());
			if(widget instanceof IAdjustHeightRenderSupport){
				labelCell.setUseAdjustHeightRender(((IAdjustHeightRenderSupport)widget).isUseAdjustHeightRender());
			}
		}
	}

	@Override
	protected String exportSpecial(IPrintWidget widget) {
		PWText output = (PWText) widget;
		Style wStyle = StyleAccess.getStyle(widget);
		// Overflow is on exactly when the widget does not adjust its height, and needCalculate
		// reads this flag back.
		this.setOverFlow(!output.isAdjustHeight());
		
		// 标记已输出的控件
		this.getExporter().getExecuteHelper().markOutputId(output);
		
		Field outputValue = null;
		// An empty datasource means the bind field holds literal text rather than a field name.
		boolean isStatic = StringUtil.isEmptyString(output.getDatasource());
		Field opValue = output.getOutputValue();
		// A preset output value takes precedence over both the static text and the datasource
		// lookup.
		if (opValue != null) {
			outputValue = opValue;
		} else {
			if (isStatic) {
				outputValue = new TextField(output.getBindField());
			} else {
				String ds = output.getDatasource();
				// The system datasource key marks the bind field as a formula; a null formula
				// result becomes empty text.
				if (StringUtil.equals(ds, "$DsKey=[System]")) {
					Object formulaResult = R1PrintEngine.runFormula(
							this.getExporter().getExecuteHelper(), output, output.getBindField());
					outputValue = new TextField(formulaResult == null ? "" : formulaResult.toString());
				} else {
					outputValue = this.getDataHelper(output, this.getExporter().getExecuteHelper(), ds)
							.getFieldValue(ds, output.getBindField());
				}
			}
		}

		Rectangle rectangle = output.getRectangle();
		int height = (int) rectangle.getHeight();
		int width = (int) rectangle.getWidth();
		outputValue = formatOutputValue(output, outputValue);
		// Converted maximum height minus one; when that is negative, the widget's own height is
		// used as the limit instead.
		int maxHeight = Util.lom2Pixel(output.getMaxHeightToAdjust()) - 1;
		if (maxHeight < 0) {
			maxHeight = Util.lom2Pixel(output.getRectangle().height);
		}
		String text = outputValue.getShowValue() == null ? "" : outputValue.getShowValue().toString();
		AdjustHeightRenderer.Result result = AdjustHeightRenderer.adjustHeight(text, wStyle, Util.lom2Pixel(height),
				maxHeight, Util.lom2Pixel(width));
		int lastHeight = Util.pixel2Lom(result.getUsedHeight());
		// The measured height never shrinks the widget below its designed height.
		if( lastHeight <output.getRectangle().getHeight()){
			lastHeight = (int)output.getRectangle().getHeight();
		}
		int usedHeight = lastHeight;
        // Three cases: adjust-height rich text is measured as HTML against the paper height,
        // adjust-height plain text uses the measured height, and otherwise the height snapshot
        // from before any change is kept.
        if ((output.isAdjustHeight() & output.isRichtext()) ) {
			int realHeight = HTMLUtils.getRealMM(HTMLUtils.getPapaerHeight(HtmlContext.get().getPrintInfo()));
			lastHeight = HTMLUtils.getHeight(outputValue.toString(),HTMLUtils.getRealMM(output.getRectangle().getWidth()),realHeight);
		} else if (output.isAdjustHeight()) {
			lastHeight = usedHeight;
		} else {
			lastHeight = height;
		}
		// This mutates the widget itself, so the vertical offset below is computed from the new
		// height.
		output.getRectangle().setRect(output.getRectangle().x, output.getRectangle().y, output.getRectangle().getWidth(),
				lastHeight);
		StringBuilder content = new StringBuilder();
		String borderString = HTMLUtils.getBoderTextByStyle(wStyle);
		String baseBorder = "border: 1px solid;";
		// The exporter's style is a 1px solid border followed by the border derived from the
		// widget style.
		setStyleString(baseBorder + borderString);
		
		StringBuilder style = new StringBuilder();
		style.append("text-align:").append(HTMLUtils.getAlignStyle(wStyle)).append(";");
		style.append("word-wrap: break-word;line-height:90%; ");
		if (!output.isRichtext()) {
			int offsetY = 0;
			// Vertical alignment is simulated with padding-top; TOP uses only the style's top
			// padding scaled by ten.
			if (wStyle.getVerticalAlign() == Styles.VerticalAlignment.TOP) {
				offsetY = 0;
				offsetY += wStyle.getPadding().getTop() * 10;
			} else {
				// Measuring from a start height of zero gives the text's natural height instead of
				// padding it up to the widget height.
				result = AdjustHeightRenderer.adjustHeight(text, wStyle, 0, maxHeight, Util.lom2Pixel(width));
				if (wStyle.getVerticalAlign() == Styles.VerticalAlignment.MIDDLE) {
					// For example, a widget height of 500 and a measured text height of 300 give
					// an offset of 100 for MIDDLE and 200 for BOTTOM.
					offsetY = (output.getRectangle().height - Util.pixel2Lom(result.getUsedHeight())) / 2;
				} else {
					offsetY = output.getRectangle().height - Util.pixel2Lom(result.getUsedHeight());
				}
			}
			style.append("padding-top:").append(HTMLUtils.getHtmlConvertValue(offsetY)).append(";");
		}
		content.append("<div ").append("style= ").append(HTMLUtils.addDoubleQuotationMark(style.toString())).append(">");
		// Relative height calculation is requested only when overflow is off and there is text to
		// show.
		if (needCalculate() && StringUtils.isNotEmpty(outputValue.toString())) {
			setNeedCalculateRelative(true);
		}
		if (!output.isRichtext()) {
			String convertText = HTMLUtils.getTextByStyle(wStyle, outputValue.toString());
			content.append(HtmlExportUtils.getFontsConverted(convertText, ExecuteService.getTenantId()));
		} else {
			// 富文本直接输出原始html
			content.append(HtmlExportUtils.getFontsConverted(outputValue.toString(), ExecuteService.getTenantId()));
		}
		content.append("</div>");
		this.addContent(content.toString());
		// The HTML is delivered through addContent, so the return value carries nothing.
		return "";
	}

	/**
	 * 未设置溢出时需要计算相对高度。
	 */
	private boolean needCalculate() {
		return !isOverFlow();
	}

	/**
	 * 按控件可容纳的高度截取文本，并设置输出文本和高度。
	 */
	private void outputAdjustWidget(PWText output, String text) {
		// Fits text into the widget's adjustable height and shrinks or grows the rectangle to the
		// height actually used.
		Rectangle rectangle = output.getRectangle();
		int height = (int) rectangle.getHeight();
		int width = (int) rectangle.getWidth();
		// Unlike exportSpecial, there is no fallback here when this value is negative.
		int maxHeight = Util.lom2Pixel(output.getMaxHeightToAdjust()) - 1;

		text = text == null ? "" : text;
		// 计算output可以容纳的文本
		AdjustHeightRenderer.Result result = AdjustHeightRenderer.adjustHeight(text, StyleAccess.getStyle(output),
				Util.lom2Pixel(height), maxHeight, Util.lom2Pixel(width));
		String textToDraw;
		// When the text does not fit, only the prefix up to the cut position is kept as output
		// text.
		if (result.isTextCutOff()) {
			int nextStart = result.getCutPosition();
			textToDraw = text.substring(0, nextStart);
			text.substring(nextStart);
		} else {
			textToDraw = text;
			String textRemain = null;
		}

		int usedHeight = Util.pixel2Lom(result.getUsedHeight());
		output.setOutputText(textToDraw);
		output.getRectangle().setRect(rectangle.getX(), rectangle.getY(), width, usedHeight);
	}

	/**
	 * Base formatting runs first, and a NullField is returned untouched. Number applies only to
	 * non-empty numeric text, Amount applies to any value, and Date/Time match case-sensitively
	 * and are skipped when the resolved format is "-".
	 */
	public Field formatOutputValue(PWText outputWidget, Field outputValue) {
		String textFormat = outputWidget.getTextFormat();
		outputValue = super.formatOutputValue(outputValue);
		if (outputValue instanceof NullField) {
			return outputValue;
		}
		if ("Number".equalsIgnoreCase(textFormat) && StringUtils.isNotEmpty(outputValue.toString())
				&& kd.bos.util.StringUtils.isNumeric(outputValue.toString())) {
			outputValue = formatNumber(outputValue, outputWidget);
		} else if ("Amount".equalsIgnoreCase(textFormat)) {
			outputValue = fortmatAmount(outputValue, outputWidget);
		} else if ("Date".equals(textFormat) || "Time".equals(textFormat)) {
			String format = getFormat(outputWidget.getFormat(), outputValue);
			if (!StringUtil.equals(format, "-")) {
				FormatResult result = Formats.getFormat(format).format(new Variant(outputValue.getValue()));
				outputValue = new TextField(result.toString());
			}
		}

		return outputValue;
	}

	/**
	 * The template format wins unless it is "-". In that case the field's own format is used, and
	 * if that is empty "-" comes back, which makes the caller skip formatting.
	 */
	protected String getFormat(String tplSetFormat, Field outputValue) {
		if (!StringUtil.equals(tplSetFormat, "-")) {
			return tplSetFormat;
		}
		String format = outputValue.getFormat();
		if (StringUtil.isEmptyString(format)) {
			return tplSetFormat;
		}
		return format;
	}

	/**
	 * With ignore-zero set, a zero yields NullField before any percentage or precision is applied.
	 */
	private Field formatNumber(Field outputValue, PWText outputWidget) {
		BigDecimal bigDecimal = toBigDecimal(outputValue.getValue());
		// 忽略零值
		if (outputWidget.isIgnoreZero()) {
			int comparison = bigDecimal.compareTo(BigDecimal.ZERO);
			if (comparison == 0) {
				return NullField.get();
			}
		}
		if (outputWidget.isShowPercentage()) {
			// For example, 0.125 with percentage and precision 1 becomes 12.5 and is output as
			// "12.5%".
			bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(100));
		}
		// A blank negative style falls back to a plain minus sign.
		String nativeFormat = outputWidget.getNegativeType();// 负号形式
		if (StringUtils.isBlank(nativeFormat)) {
			nativeFormat = "-";
		}
		char decimalPoint = '.';
		char numSeparator = ',';
		String integerPattern = "###,###";
		int scale = outputWidget.getPrecision();
		// A precision of -1 takes the scale from a decimal field; for other field types -1 is
		// passed on unchanged.
		if (scale == -1 && outputValue instanceof DecimalField) {
			DecimalField decimalField = (DecimalField) outputValue;
			scale = decimalField.getScale();
		}
		NumberFormatObject numberformatObj = new NumberFormatObject(decimalPoint, numSeparator, "", integerPattern,
				nativeFormat);
		numberformatObj.setGroupingUsed(outputWidget.isThousandSplit());
		String formattedNumber = formatNumber(bigDecimal, numberformatObj, outputWidget.isIgnoreTailZero(), scale);

		if (outputWidget.isShowPercentage()) {
			outputValue = new TextField(formattedNumber + "%");
		} else {
			outputValue = new TextField(formattedNumber);
		}
		return outputValue;
	}

	/**
	 * Builds amount text from the widget's currency settings, either as uppercase words for the
	 * context language or as the number with a currency symbol prefix.
	 */
	private Field fortmatAmount(Field outputValue, PWText outputWidget) {
		StringBuilder outputText = new StringBuilder();
		// This clears percentage display on the widget itself, so the setting stays off after this
		// call.
		outputWidget.setShowPercentage(Boolean.FALSE);
		CurrencyFormat currencyFormat = outputWidget.getCurrencyFormat();
		boolean isUppercase = currencyFormat.isUppercase();
		boolean showCurrency = currencyFormat.isShowCurrency();

		CurrencyFormatManager formater = CurrencyFormatManager.shareInstance();
		String currencyCode = currencyFormat.getCurrencyCode();
		// FROM_CURRENCY takes the currency code from the decimal field's own currency.
		boolean isFormCurrency = "FROM_CURRENCY".equals(currencyCode);
		if (isFormCurrency && outputValue instanceof DecimalField) {
			DecimalField decimalField = (DecimalField) outputValue;
			currencyCode = decimalField.getCode();
		}

		// Without a currency code, no currency symbol or name can be shown.
		if (StringUtils.isEmpty(currencyCode)) {
			showCurrency = false;
		}

		// An ignored zero returns NullField, so no currency text is produced for it.
		Field formatField = formatNumber(outputValue, outputWidget);
		if (formatField instanceof NullField) {
			return formatField;
		} else if (isUppercase) {
			//大写字符
			Language language = Language.getLanguage(ExecuteContext.get().getLang());
			// Simplified Chinese is the locale used when the context language is not recognised.
			Locale localeLang = Locale.SIMPLIFIED_CHINESE;
			if (language != null) {
				localeLang = language.getLocale();
			}
			outputText.append(formater.upperFomat(currencyCode, localeLang, new Variant(formatField.toString()),
					showCurrency));
		} else {
			//非大写字符，默认的就是小写
			String currencySymbol = "";
			outputText.append(formatField.toString());
			if (showCurrency) {
				if (isFormCurrency && outputValue instanceof DecimalField) {
					DecimalField decimalField = (DecimalField) outputValue;
					currencySymbol = decimalField.getSymbol();
				} else {
					currencySymbol = formater.getSymbol(currencyCode);
				}
				// For example, "1,234.50" with symbol "$" becomes "$1,234.50"; an empty symbol
				// leaves the number bare.
				if (StringUtils.isNotEmpty(currencySymbol)) {
					outputText.insert(0, currencySymbol);
				}
			}
		}
		return new TextField(outputText.toString());
	}

}
