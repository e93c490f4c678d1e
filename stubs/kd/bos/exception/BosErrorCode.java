// Stand-in for the Cosmic platform's common error codes.
package kd.bos.exception;

public class BosErrorCode {
	public static final ErrorCode bOS = new ErrorCode("bos", "%s");
	public static final ErrorCode sQL = new ErrorCode("bos.sql", "%s");
	public static final ErrorCode classConversion = new ErrorCode("bos.classConversion", "%s");
}
