/*
 * Folds a multiplicative chain such as a * b / c left to right through OperationUtil, stripping
 * parentheses from each token.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.OperationUtil;

public class MultiplicativeExp extends Exp {

	public MultiplicativeExp(Object op1,FifoStack stack){
		super(op1,stack);
	}
	public Object eval(ScriptResult res) {
		if(stack==null) return op1;
		Object value = op1;
		if(value instanceof Var) value = res.getVar((Var)value); 
		String op = null;		
		while(stack.size()>0){
			Object obj = stack.popSkipParens();
			// Any String token becomes the current operator, and any other token is applied with
			// it.
			if(obj instanceof String){
				op = (String)obj;
			}else{
				if(obj instanceof Var) obj = res.getVar((Var)obj); 
				value = OperationUtil.op(op, value, obj);
			}			
		}		
		return value;
	}
}
