/*
 * A singleton marker value; the private constructor keeps VOID the only instance.
 */
package kd.bos.print.core.ctrl.script.scriptql;

/**
 * ScriptQL 中无返回值的系统函数（如 script）的结果：解析器对它不输出任何文本
 */
public final class Void {
	public static final Void VOID = new Void();

	private Void() {
	}
}
