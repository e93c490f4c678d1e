/*
 * Singleton for the script's null literal; Var stores it as Java null in array elements.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

/**
 * 脚本中的 null 字面量
 */
public final class Null implements Persistent {
	public static final Null NULL = new Null();

	private Null() {
	}

	@Override
	public String toString() {
		return "null";
	}
}
