/*
 * Lets plugins replace a widget's output value, which stays null until some plugin sets it.
 */
package kd.bos.print.core.plugin.event;

import kd.bos.print.core.data.field.Field;

/**
 * 控件输出之后：可换掉它的输出值
 */
public class AfterOutputWidgetEvent {
	private final String widgetKey;
	private Field outputValue;

	public AfterOutputWidgetEvent(String widgetKey) {
		this.widgetKey = widgetKey;
	}

	public String getWidgetKey() {
		return widgetKey;
	}

	public Field getOutputValue() {
		return outputValue;
	}

	public void setOutputValue(Field outputValue) {
		this.outputValue = outputValue;
	}
}
