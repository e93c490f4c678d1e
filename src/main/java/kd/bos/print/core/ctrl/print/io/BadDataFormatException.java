/*
 * A checked exception for print data that does not match the expected format, with an optional
 * cause.
 */
package kd.bos.print.core.ctrl.print.io;

/**
 * 打印文件格式错误
 */
public class BadDataFormatException extends Exception {
	private static final long serialVersionUID = 1L;

	public BadDataFormatException(String message) {
		super(message);
	}

	public BadDataFormatException(String message, Throwable cause) {
		super(message, cause);
	}
}
