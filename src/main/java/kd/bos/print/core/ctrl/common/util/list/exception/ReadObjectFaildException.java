/*
 * Unchecked exception whose single constructor requires a message, which is passed straight to
 * RuntimeException for getMessage.
 */
package kd.bos.print.core.ctrl.common.util.list.exception;

public class ReadObjectFaildException extends RuntimeException
{
	private static final long serialVersionUID = -1582671780976044959L;

	public ReadObjectFaildException (String msg)
	{
		super (msg);
	}
}
