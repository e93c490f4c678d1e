// Stand-in for the Cosmic platform's exception helper: the stack trace as text.
package kd.bos.util;

public class ExceptionUtils {

	public static String getExceptionStackTraceMessage(Throwable e) {
		return org.apache.commons.lang3.exception.ExceptionUtils.getStackTrace(e);
	}
}
