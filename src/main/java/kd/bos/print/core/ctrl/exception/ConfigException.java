/*
 * Configuration runtime exception; outside its package and subclasses, only the message-only
 * constructor can be called.
 */
package kd.bos.print.core.ctrl.exception;

public class ConfigException extends XRuntimeException{
	protected ConfigException() {
		super();
	}

	public ConfigException(String message) {
		super(message);
	}

	protected ConfigException(Throwable cause) {
		super(cause);
	}

	protected ConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
