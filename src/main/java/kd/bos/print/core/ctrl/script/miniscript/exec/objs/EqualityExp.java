/*
 * Evaluates equality tests into a Boolean by comparing the first operand with each later operand
 * and ANDing the results.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.OperationUtil;

public class EqualityExp extends Exp {

    public EqualityExp(Object op1, FifoStack stack) {
        super(op1, stack);
    }

    @Override
    public Object eval(ScriptResult res) {
        if (stack == null)
            return op1;
        Object value = op1;
        if (value instanceof Var)
            value = res.getVar((Var) value);
        // Starts true, so an empty stack yields true; the loop stops at the first false, and
        // OperationUtil must return a Boolean for the cast.
        boolean b = true;
        while (stack.size() > 0) {
            String op = (String) stack.pop();
            Object op2 = stack.popSkipParens();
            if (op2 instanceof Var) op2 = res.getVar((Var) op2);
            b &= (Boolean) OperationUtil.op(op, value, op2);
            if (!b)
                break;
        }
        return b;
    }
}
