/*
 * Temporarily swaps the data helper of a widget execute helper: exchange saves the current helper
 * and installs the new one, and unExchange puts the saved one back.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.data;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;

public class DataHelperExchanger {
	private IWidgetExecuteHelper.IDataHelper oriDataHelper;
	private IWidgetExecuteHelper widgetExecuteHelper;

	public void exchange(IWidgetExecuteHelper executeHelper,IWidgetExecuteHelper.IDataHelper newDataHelper) {
		widgetExecuteHelper = executeHelper;
		oriDataHelper = executeHelper.getDataHelper();
		executeHelper.setDataHelper(newDataHelper);
	}

	public void unExchange() {
		if (oriDataHelper != null) {
			widgetExecuteHelper.setDataHelper(oriDataHelper);
		}
	}
}
