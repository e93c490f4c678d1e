/*
 * Evaluates x++ and x--: the expression yields the value from before the step, while a Var operand
 * is set to the stepped value.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.OperationUtil;

public class PostfixExp extends Exp {
        public PostfixExp(Object op1, FifoStack stack) {
                super(op1, stack);
        }

        @Override
        public Object eval(ScriptResult res) {
                if (stack == null)
                        return op1;
                Object value = op1;
                boolean isVar = false;
                if (value instanceof Var) {
                        value = res.getVar((Var) value);
                        isVar = true;
                }
                Object returnValue = value;
                // For example, x = 5 with ["++"] returns 5 and leaves x at 6; any operator other
                // than "++" decrements.
                while (stack.size() > 0) {
                        String op = (String) stack.popSkipParens();
                        returnValue = value;// 先取得原值作为结果返回，但仍然要新值赋值给变量
                        if ("++".equals(op)) {
                                value = OperationUtil.op("+", value, 1);
                        } else {
                                value = OperationUtil.op("-", value, 1);
                        }

                        // A non-Var operand is stepped only locally, so the result is its original
                        // value.
                        if (isVar) {
                                res.setVar((Var) op1, value);
                        }
                }
                return returnValue;
        }
}
