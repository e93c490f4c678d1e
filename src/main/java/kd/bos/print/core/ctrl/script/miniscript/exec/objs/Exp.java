/*
 * Base for expression nodes whose eval consumes the token stack; a null stack means a lone
 * operand, returned as is even when it is a Var.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;

public abstract class Exp implements Persistent {
	protected Object op1;
	protected FifoStack stack;
	
	public Exp(Object op1,FifoStack stack){
		if(op1 instanceof FifoStack){
			this.op1 = ((FifoStack)op1).popSkipParens();
		}else{
			this.op1= op1;
		}
		this.stack = stack;
	}
	
	public Object eval(ScriptResult res){
		if(stack==null) return op1;
		throw new RuntimeException("Not implements yet!");
	}
}
