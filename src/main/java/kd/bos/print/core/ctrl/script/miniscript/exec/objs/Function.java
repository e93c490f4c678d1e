/*
 * Holds a script-defined function: its name, parameter names and statement nodes, which exec runs
 * through the ObjectVisitor one variable level deeper.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeListOptional;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;

public class Function implements Persistent{
	private String name;
	private NodeListOptional statements;
	private List paramNames = new ArrayList(0);
	private ObjectVisitor visitor;
	public Function(ObjectVisitor visitor) {
		this.visitor = visitor;
	}
	
	public void addParamName(String name){
		// Duplicate parameter names throw; the message shows null if setName has not been called
		// yet.
		if(paramNames.indexOf(name)!=-1) throw new RuntimeException("function "+this.name+" argument can not with the duplicate name:"+name);
		paramNames.add(name);
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public NodeListOptional getStatements() {
		return statements;
	}
	public void setStatements(NodeListOptional statements) {
		this.statements = statements;
	}

	public Object exec(List params, ScriptResult res){
		res.getScriptContext().incLevel();
		if(params!=null){
			// Every argument stays reachable through the arguments array, but only the first
			// min(parameters, arguments) are bound by name, so f(a, b) called with one value
			// leaves b unbound.
			res.setVar("arguments",params.toArray());
			int n = Math.min(paramNames.size(), params.size());
			for(int i=0;i<n;i++){
				Var v = new Var((String)paramNames.get(i),res.getScriptContext().getLevel());
				v.setMatchLevel(true);
				res.setVar(v,params.get(i));
			}	
		}
		Object ret  = statements.accept(visitor, null);
		// When the body ends without a Return as its last result, exec returns null.
		res.getScriptContext().decLevel();
		// 函数体各语句的结果依次入栈，执行了 return 时它在最后
		Object last = ret instanceof FifoStack && ((FifoStack) ret).size() > 0 ? ((FifoStack) ret).getList().getLast() : null;
		return last instanceof Return ? ((Return) last).getValue() : null;
	}
}
