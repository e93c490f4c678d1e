/*
 * A text widget fixed to the amount text format and output by CurrencyRunner. Its format
 * description is the inherited currency format, and its formatter is the shared
 * CurrencyFormatManager instance.
 */
package kd.bos.print.core.model.widget;

import kd.bos.print.core.ctrl.reportone.r1.print.common.currency.CurrencyFormatManager;
import kd.bos.print.core.model.CurrencyFormat;
import kd.bos.print.core.model.widget.runner.CurrencyRunner;
import kd.bos.print.core.model.widget.runner.IRunner;

/**
 * 金额控件：按金额格式输出的文本，金额格式即文本的金额格式
 */
public class PWCurrency extends PWText {

	public PWCurrency() {
		setTextFormat("Amount");
	}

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
		return getCurrencyFormat();
	}
}
