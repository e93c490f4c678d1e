package kd.bos.print.core.model.widget;

import kd.bos.print.core.ctrl.reportone.r1.print.common.currency.CurrencyFormatManager;
import kd.bos.print.core.model.CurrencyFormat;
import kd.bos.print.core.model.widget.runner.CurrencyRunner;
import kd.bos.print.core.model.widget.runner.IRunner;

/**
 * 金额控件
 */
public class PWCurrency extends AbstractPrintWidgetText {
	private CurrencyFormat formatDescription = new CurrencyFormat();

	public static CurrencyFormatManager getFormater() {
		return CurrencyFormatManager.shareInstance();
	}

	@Override
	public String getType() {
		return "Currency";
	}

	@Override
	public IRunner getRunner() {
		return new CurrencyRunner();
	}

	public CurrencyFormat getFormatDescription() {
		return formatDescription;
	}
}
