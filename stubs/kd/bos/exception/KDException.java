// Stand-in for the Cosmic platform's exception: the message is the error code's pattern filled with the arguments.
package kd.bos.exception;

public class KDException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public KDException(String message) {
		super(message);
	}

	public KDException(ErrorCode errorCode, Object... args) {
		super(format(errorCode, args));
	}

	public KDException(Throwable cause, ErrorCode errorCode, Object... args) {
		super(format(errorCode, args), cause);
	}

	private static String format(ErrorCode errorCode, Object... args) {
		String message = errorCode.getMessage();
		return args.length == 0 ? message : String.format(message, args);
	}
}
