/*
 * Picks one branch of a ternary expression; the stack holds "?", the true branch, ":" and then the
 * false branch.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;

public class ConditionalExp extends Exp {
    public ConditionalExp(Object op1, FifoStack stack) {
        super(op1, stack);
    }

    @Override
    public Object eval(ScriptResult res) {
        if (stack == null) {
            return op1;
        }
        Object value = op1;
        if (value instanceof Var) {
            value = res.getVar((Var) value);
        }
        // A condition that is not Boolean, null included, throws; the chosen branch is returned as
        // popped, so a Var comes back unresolved.
        if (value instanceof Boolean) {
            stack.popSkipParens();// pop ?
            Object v1 = stack.popSkipParens();
            stack.popSkipParens();// pop :
            Object v2 = stack.popSkipParens();
            return (Boolean) value ? v1 : v2;
        } else {
            throw new RuntimeException("Conditional expression \"" + value + "\" should be boolean type.");
        }
    }

}
