/*
 * Unchecked exception that accepts only a message, so getCause stays null because no cause can be
 * supplied.
 */
package kd.bos.print.core.ctrl.common.util.list.exception;

public class WriteObjectFailedException extends RuntimeException
{
	private static final long serialVersionUID = -7898177678746807764L;

	public WriteObjectFailedException (String msg)
	{
		super (msg);
	}
}
