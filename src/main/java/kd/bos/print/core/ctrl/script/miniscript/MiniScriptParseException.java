/*
 * Checked exception raised when script text cannot be encoded or parsed.
 */
package kd.bos.print.core.ctrl.script.miniscript;

/**
 * 脚本解析异常
 * 
 */
public class MiniScriptParseException extends Exception {

	public MiniScriptParseException(Throwable e) {
		super(e);
	}

	public MiniScriptParseException(String msg) {
		super(msg);
	}
}
