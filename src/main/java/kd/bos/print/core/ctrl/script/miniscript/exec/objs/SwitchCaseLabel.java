/*
 * Yields a switch label's value: null for default, otherwise the case value from the stack,
 * leaving the trailing colon unread.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;

/**
 * switch 标签：["case", v, ":"] 返回 v；["default", ":"] 返回 null
 */
public class SwitchCaseLabel extends Exp {
	public SwitchCaseLabel(Object op1, FifoStack stack) {
		super(op1, stack);
	}

	@Override
	public Object eval(ScriptResult res) {
		if ("default".equals(stack.pop()))
			return null;
		return stack.popSkipParens();
	}
}
