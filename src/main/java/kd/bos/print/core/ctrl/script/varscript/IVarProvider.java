/*
 * Callback that resolves a variable by name and may throw any exception.
 */
package kd.bos.print.core.ctrl.script.varscript;

@FunctionalInterface
public abstract interface IVarProvider {
	public abstract Object getVar(String name) throws Exception;
}
