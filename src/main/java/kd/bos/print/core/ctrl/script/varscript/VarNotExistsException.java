/*
 * Checked exception for a variable lookup that failed, keeping the cause.
 */
package kd.bos.print.core.ctrl.script.varscript;

public class VarNotExistsException extends Exception {

	public VarNotExistsException(String msg, Throwable e) {
		super(msg, e);
	}
}
