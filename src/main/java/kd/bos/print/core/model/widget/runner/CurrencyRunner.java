/*
 * Fills a currency widget's output text and hands the widget to the cache and end-of-output steps.
 * The value comes from the widget's preset value if one is set. Otherwise it comes from the bound
 * field in the widget's data source, or from the bind field string itself when no data source is
 * set. Formatting turns the number either into an uppercase amount text in the Chinese locale or
 * into a plain decimal string, optionally prefixed with a currency symbol.
 */
package kd.bos.print.core.model.widget.runner;

import java.math.BigDecimal;
import java.util.Locale;

import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.ctrl.reportone.r1.print.common.currency.CurrencyFormatManager;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.Language;
import kd.bos.print.core.data.field.DecimalField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.NullField;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.model.widget.PWCurrency;

import org.apache.commons.lang3.StringUtils;

/**
 * 金额转大写和币别符号等
 *
 */
@Deprecated
public class CurrencyRunner extends AbstractTextRunner<PWCurrency> {

    @Override
    public void execute(IWidgetExecuteHelper helper) {
        PWCurrency output = getOutputWidget();
        String ds = output.getDatasource();

        // A value already set on the widget wins; the data source is read only when it is null.
        Field outputValue = output.getOutputValue();
        if (outputValue == null) {
            if (StringUtils.isBlank(ds)) {
                // With a blank data source the bind field string itself becomes the printed value.
                outputValue = new TextField(output.getBindField());
            } else {
                IWidgetExecuteHelper.IDataHelper dataHelper = this.getDataHelper(helper, ds);
                outputValue = dataHelper.getFieldValue(ds, output.getBindField());
            }
        }

        outputValue = formatOutputValue(outputValue);
        output.setOutputText(outputValue.toString());

        this.cacheOutput(output);
        this.endOutput(output);
    }


    @Override
    protected Field formatOutputValue(Field outputValue) {
        PWCurrency outputWidget = getOutputWidget();
        outputValue = super.formatOutputValue(outputValue);
        // A NullField from the base formatting is returned unchanged, so an empty value skips all
        // currency handling.
        if (outputValue instanceof NullField) {
            return outputValue;
        }


        BigDecimal bigValue = this.toBigDecimal(outputValue.getValue());
        // Only the plain branch uses bigValue; the uppercase branch formats
        // outputValue.toString(), so trailing zeros are not stripped there.
        if (outputWidget.isIgnoreTailZero()) {
            bigValue = bigValue.stripTrailingZeros();
        }

        StringBuilder outputText = new StringBuilder();

        boolean isUppercase = outputWidget.getFormatDescription().isUppercase();
        boolean showCurrency = outputWidget.getFormatDescription().isShowCurrency();
        CurrencyFormatManager formater = PWCurrency.getFormater();
        String currencyCode = outputWidget.getFormatDescription().getCurrencyCode();


        if (isUppercase) {
            // 金额转换为大写金额，无需处理小数点位数
            if ("FROM_CURRENCY".equals(currencyCode)) {
                if (outputValue instanceof DecimalField) {
                    DecimalField decimalField = (DecimalField) outputValue;
                    currencyCode = decimalField.getCode();
                }
            } else if (StringUtils.isEmpty(currencyCode)) {
                currencyCode = "RMB";
                showCurrency = false;
            }
            // Uppercase text is always built with the zh_CN locale, independent of any other
            // language setting.
            Locale localeLang = Language.getLanguage("zh_CN").getLocale();
            outputText.append(formater.upperFomat(currencyCode, localeLang, new Variant(outputValue.toString()), showCurrency));
        } else {
            // 输出金额，按需在前面加币别符号
            outputText.append(bigValue.toPlainString());
            // Example: 1234.50 with ignoreTailZero gives 1234.5; with a symbol S the text becomes
            // S1234.5.
            if (showCurrency == true) {
                String symbol = outputWidget.getFormatDescription().getCurrencySymbol();
                // A configured symbol wins; a blank one is looked up from the currency code.
                if (StringUtils.isBlank(symbol)) {
                    symbol = formater.getSymbol(currencyCode);
                }
                // FROM_CURRENCY as a symbol is replaced by the field's own symbol only for a
                // DecimalField; otherwise that literal is prefixed as it is.
                if ("FROM_CURRENCY".equals(symbol) && outputValue instanceof DecimalField) {
                    DecimalField decimalField = (DecimalField) outputValue;
                    symbol = decimalField.getSymbol();
                }
                outputText.insert(0, symbol);
            }
        }


        return new TextField(outputText.toString());
    }


}
