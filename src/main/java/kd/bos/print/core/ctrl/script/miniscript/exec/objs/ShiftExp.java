package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

/**
 * 移位运算：栈的形态与乘除相同 [op, v, op, v]
 */
public class ShiftExp extends MultiplicativeExp {
	public ShiftExp(Object op1, FifoStack stack) {
		super(op1, stack);
	}
}
