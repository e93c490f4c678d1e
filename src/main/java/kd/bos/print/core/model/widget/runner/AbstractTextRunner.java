/*
 * Shared base for text-like runners. When the plugin hook in cacheOutput replaces a value, the new
 * value goes through formatOutputValue, so the displayed text follows the widget's format.
 * Subclasses override formatOutputValue to add number and date rules.
 */
package kd.bos.print.core.model.widget.runner;

import java.math.BigDecimal;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.NullField;
import kd.bos.print.core.model.widget.AbstractPrintWidgetText;

/**
 * 文本类控件的输出器：插件换了输出值时按控件的格式重新输出
 */
public abstract class AbstractTextRunner<T extends AbstractPrintWidgetText> extends AbstractRunner<T> {

	public abstract void execute(IWidgetExecuteHelper helper);

	@Override
	protected boolean cacheOutput(T widget) {
		boolean changed = super.cacheOutput(widget);
		// Only a replaced value is re-rendered; when nothing changed, the text the subclass set
		// earlier stays.
		if (changed) {
			widget.setOutputText(formatOutputValue(widget.getOutputValue()).toString());
		}
		return changed;
	}

	/** 空值、空白都按空输出 */
	protected Field formatOutputValue(Field outputValue) {
		if (outputValue == null) {
			return NullField.get();
		}
		Object value = outputValue.getValue();
		// Whitespace-only text, e.g. "  ", counts as empty and becomes NullField, the same as a
		// null value.
		if (outputValue instanceof NullField || value == null || value.toString().trim().isEmpty()) {
			return NullField.get();
		}
		return outputValue;
	}

	protected IWidgetExecuteHelper.IDataHelper getDataHelper(IWidgetExecuteHelper helper, String ds) {
		// The ds argument is not read here; every source gets the helper's current data helper
		// unless a subclass overrides this.
		return helper.getDataHelper();
	}

	protected BigDecimal toBigDecimal(Object value) {
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		if (value instanceof Number) {
			return new BigDecimal(value.toString());
		}
		// Non-numbers are parsed from their trimmed text; unparseable text such as "abc", and null
		// (which becomes "null"), yield zero instead of an error.
		try {
			return new BigDecimal(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}
}
