/*
 * Runtime exception for circular references; only the message constructor is public, and the
 * others are reachable from subclasses and this package.
 */
package kd.bos.print.core.ctrl.exception;

public class CircularReferenceException extends XRuntimeException{

	protected CircularReferenceException() {
		super();
	}

	public CircularReferenceException(String message) {
		super(message);
	}

	protected CircularReferenceException(Throwable cause) {
		super(cause);
	}

	protected CircularReferenceException(String message, Throwable cause) {
		super(message, cause);
	}

}
