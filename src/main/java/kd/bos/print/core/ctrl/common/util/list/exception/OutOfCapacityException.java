/*
 * Unchecked exception with no message, created only through its implicit no-argument constructor.
 */
package kd.bos.print.core.ctrl.common.util.list.exception;

public class OutOfCapacityException extends RuntimeException
{
	private static final long serialVersionUID = -4916040909179885903L;
}
