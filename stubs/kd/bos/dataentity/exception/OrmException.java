// Stand-in for the Cosmic platform's ORM exception (not a KDException).
package kd.bos.dataentity.exception;

public class OrmException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public OrmException(String message, Throwable cause) {
		super(message, cause);
	}
}
