/*
 * Runtime exception whose public constructor takes a message; the constructors with a cause are
 * protected, so only package code or subclasses can supply one.
 */
package kd.bos.print.core.ctrl.exception;

public class NewObjectException extends XRuntimeException{
	protected NewObjectException() {
		super();
	}

	public NewObjectException(String message) {
		super(message);
	}

	protected NewObjectException(Throwable cause) {
		super(cause);
	}

	protected NewObjectException(String message, Throwable cause) {
		super(message, cause);
	}
}
