/*
 * Converts a CurrencyObject design node into a PWCurrency widget. createWidget supplies an empty
 * widget, and importSpecial copies across the data binding, the digit-division settings, the
 * zero-suppression flags and the currency format settings.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.core.execute.importer.AR1PNode_D2W;
import kd.bos.print.core.model.designer.CurrencyObject;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWCurrency;

/**
 * 将CurrencyObject设计控件转换为PWCurrency
 * 
 */
public class R1PCurrency_D2W extends AR1PNode_D2W {

	@Override
	protected IPrintWidget createWidget(IReportObject node) {
		return new PWCurrency();
	}

	@Override
	protected void importSpecial(IReportObject design, IPrintWidget widget) {
		// Both casts require a CurrencyObject design node and a PWCurrency widget, or a
		// ClassCastException is thrown.
		CurrencyObject node = (CurrencyObject) design;
		PWCurrency widgetCurrency = (PWCurrency) widget;
		widgetCurrency.setDatasource(node.getDatasource());
		widgetCurrency.setBindField(node.getBindField());
		widgetCurrency.setDivideCharNums(node.getDivideCharNums());
		widgetCurrency.setDivideModel(node.getDivideModel());
		// The uppercase flag is stored on the format description, where R1PCurrency_W2V later
		// reads it to decide currency-column support.
		widgetCurrency.getFormatDescription().setUppercase(node.isUppercase());
		widgetCurrency.setIgnoreZero(node.isIgnoreZero());
		widgetCurrency.setIgnoreTailZero(node.isIgnoreTailZero());
		// Whether to show a currency, plus its code and symbol, also go to the format description
		// rather than to the widget itself.
		widgetCurrency.getFormatDescription().setShowCurrency(node.isShowCurrency());
		widgetCurrency.getFormatDescription().setCurrencyCode(node.getCurrencyCode());
		widgetCurrency.getFormatDescription().setCurrencySymbol(node.getCurrencySymbol());
	}

}
