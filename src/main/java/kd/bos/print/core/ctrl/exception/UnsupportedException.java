/*
 * Runtime exception for unsupported cases; callers outside the package and its subclasses can pass
 * only a message.
 */
package kd.bos.print.core.ctrl.exception;

public class UnsupportedException extends XRuntimeException{
	protected UnsupportedException() {
		super();
	}

	public UnsupportedException(String message) {
		super(message);
	}

	protected UnsupportedException(Throwable cause) {
		super(cause);
	}

	protected UnsupportedException(String message, Throwable cause) {
		super(message, cause);
	}

}
