/*
 * Applies a unary operator to one stack operand, reading a variable's value first; any operator
 * other than -, ! and ~ returns the value unchanged.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.OperationUtil;

/**
 * 一元运算：["-"|"+"|"!"|"~", v]
 */
public class UnaryExp extends Exp {
	public UnaryExp(Object op1, FifoStack stack) {
		super(op1, stack);
	}

	@Override
	public Object eval(ScriptResult res) {
		String op = (String) stack.pop();
		Object v = stack.popSkipParens();
		if (v instanceof Var)
			v = res.getVar((Var) v);
		switch (op) {
		case "-":
			// Negation is 0 - v, so v's promoted type carries over; -'A' gives -65.
			return OperationUtil.op("-", 0, v);
		case "!":
			if (!(v instanceof Boolean))
				throw new RuntimeException("Operator ! needs a boolean value: " + v);
			return !(Boolean) v;
		case "~":
			// Bitwise not is v ^ -1, with -1L for a Long so all 64 bits flip; floating values
			// throw.
			return OperationUtil.op("^", v instanceof Long ? (Object) (-1L) : (Object) (-1), v);
		default:
			return v;
		}
	}
}
