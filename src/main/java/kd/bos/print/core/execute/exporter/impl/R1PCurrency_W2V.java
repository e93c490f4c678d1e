/*
 * Runs the string export first. Then, for a label cell only, it turns on currency-column support
 * when the currency widget's format is not uppercase.
 */
package kd.bos.print.core.execute.exporter.impl;

import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.R1PLabelCell;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWCurrency;

public class R1PCurrency_W2V extends StringNode_W2V {

	@Override
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		super.exportSpecial(widget, view);
		if (view instanceof R1PLabelCell) {
			PWCurrency widgetCurrency = (PWCurrency) widget;
			R1PLabelCell labelCell = (R1PLabelCell) view;
			labelCell.setCurrencyColumnSupport(!widgetCurrency.getFormatDescription().isUppercase());
		}
	}

}
