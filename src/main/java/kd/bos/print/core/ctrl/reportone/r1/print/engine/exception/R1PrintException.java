/*
 * Base checked exception of the print engine; the cause constructor copies the cause's message,
 * which is null when the cause is null.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.exception;

/**
 * 套打引擎执行失败
 */
public class R1PrintException extends Exception {
	private static final long serialVersionUID = 1L;

	public R1PrintException(String message) {
		super(message);
	}

	public R1PrintException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
