/*
 * Checked exception for KDP file failures; KDPFile wraps errors from opening its file in it.
 */
package kd.bos.print.core.ctrl.print.io;

public class KDPException extends Exception {
private static final long serialVersionUID = 944211215233024869L;
	
	public KDPException()
	{
		super();
	}
	
	public KDPException(String message)
	{
		super(message);
	}
	
	public KDPException(String message,Throwable cause)
	{
		super(message,cause);
	}
	
	public KDPException(Throwable cause)
	{
		super(cause);
	}
}
