/*
 * Print failure that carries an error code and a message, wrapped in an ErrorCode for KDException.
 */
package kd.bos.print.core.exception;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

/**
 * 打印异常，带错误码
 */
public class PrintException extends KDException {
	private static final long serialVersionUID = 1L;

	public PrintException(String code, String message) {
		super(new ErrorCode(code, message));
	}
}
