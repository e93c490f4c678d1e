/*
 * Combines operands with "||" left to right; the stack alternates operator and operand tokens.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.OperationUtil;

public class ConditionOrExp  extends Exp{
	public ConditionOrExp(Object op1,FifoStack stack){
		super(op1,stack);
	}
	public Object eval(ScriptResult res) {
		if(stack==null) return op1;
		Object value = op1;
		if(value instanceof Var) value = res.getVar((Var)value); 
		while(stack.size()>0){
			// The operator token is discarded and "||" applied regardless of its text; every
			// operand is combined, with no early stop.
			stack.pop();
			Object op2 = stack.popSkipParens();
			if (op2 instanceof Var) op2 = res.getVar((Var) op2);
			value = OperationUtil.op("||",value,op2);
		}		
		return value;
	}

}
