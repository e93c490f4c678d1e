/*
 * Unchecked exception wrapping a failure raised while a parsed script runs.
 */
package kd.bos.print.core.ctrl.script.miniscript;

/**
 * 运行时异常
 * 
 */
public class MiniScriptRuntimeException extends RuntimeException {
	public MiniScriptRuntimeException(String msg, Throwable e) {
		super(msg, e);
	}

	public MiniScriptRuntimeException(Throwable e) {
		super(e);
	}

}
