/*
 * Runtime exception that the other exceptions in this package extend; makeException gives public
 * access to the protected message-and-cause constructor.
 */
package kd.bos.print.core.ctrl.exception;

public class XRuntimeException extends RuntimeException
{
  protected XRuntimeException()
  {
  }
  
  public XRuntimeException(String message)
  {
    super(message);
  }
  
  protected XRuntimeException(Throwable cause)
  {
    // Passes null explicitly, so getMessage stays null instead of defaulting to the cause's
    // toString.
    super(null, cause);
  }
  
  protected XRuntimeException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  public static XRuntimeException makeException(String msg, Throwable source)
  {
    return new XRuntimeException(msg, source);
  }
}
