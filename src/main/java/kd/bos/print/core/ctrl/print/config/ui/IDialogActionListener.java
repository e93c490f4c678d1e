/*
 * Declares two no-argument callbacks, approve and preview.
 */
package kd.bos.print.core.ctrl.print.config.ui;


public interface IDialogActionListener {
	public void approve();
	public void preview();
}
