/*
 * Checked exception for print data failures, wrapping the cause and reusing its message.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.exception;

/**
 * 套打取数失败
 */
public class R1PrintDataException extends R1PrintException {
	private static final long serialVersionUID = 1L;

	public R1PrintDataException(Throwable cause) {
		super(cause);
	}
}
