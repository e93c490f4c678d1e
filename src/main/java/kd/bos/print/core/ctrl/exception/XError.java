/*
 * Error subclass, so a catch of Exception does not catch it; makeError gives public access to the
 * protected message-and-cause constructor.
 */
package kd.bos.print.core.ctrl.exception;

public class XError extends Error {

	protected XError() {
		super();
	}

	public XError(String message) {
		super(message);
	}

	protected XError(Throwable cause) {
		super(cause);
	}

	protected XError(String message, Throwable cause) {
		super(message, cause);
	}

	public static XError makeError(String msg, Throwable source) {
		return new XError(msg, source);
	}
}
