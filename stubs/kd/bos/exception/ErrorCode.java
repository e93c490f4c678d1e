// Stand-in for the Cosmic platform's error code: a code and a message pattern (%s arguments).
package kd.bos.exception;

public class ErrorCode {
	private final String message;

	public ErrorCode(String code, String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
