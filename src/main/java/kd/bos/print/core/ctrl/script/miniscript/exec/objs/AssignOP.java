/*
 * Performs plain and compound assignment to a script variable, resolving a Var value before use
 * and returning the stored value.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.OperationUtil;

public class AssignOP implements Persistent{
	private String op;
	public AssignOP(String op) {
		this.op = op;
	}
	
	@Override
	public String toString() {
		return op;
	}
	
	public Object doAssign(Var var,Object value,ScriptResult result){
		Object oldValue = result.getVar(var);
		if(value instanceof Var) value = result.getVar((Var)value);
				
		Object newValue = null;
		if("=".equals(op)){
			newValue = value;			
		}else{
			// A compound operator drops its last character to get the binary one: with x = 5, "*="
			// and 3 this computes op("*", 5, 3).
			newValue = OperationUtil.op(op.substring(0, op.length()-1), oldValue, value);
		}		
		result.setVar(var, newValue);
		return newValue;		
	}	
}
