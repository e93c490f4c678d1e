/*
 * Stores the user variables of a script run, keyed by leveled Var, together with the runtime
 * exception recorded for that run. Reads and deletes check this map first and then fall back to
 * the owning ScriptContext's system variables, so user variables shadow system ones of the same
 * name. String names are parsed into Vars at the context's current level.
 */
package kd.bos.print.core.ctrl.script.miniscript;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kd.bos.print.core.ctrl.script.miniscript.exec.Logger;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Function;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Var;

/**
 * 脚本结果
 * 
 */
public class ScriptResult {

	private ScriptContext ctx;

	private Map varMap = new HashMap();

	private MiniScriptRuntimeException runtimeException = null;

	protected ScriptResult(ScriptContext ctx) {
		this.ctx = ctx;
	}

	public ScriptContext getScriptContext() {
		return ctx;
	}
	
	/**
	 * Functions are stored as ordinary variables under their own name at the current level.
	 */
	public Function defineFunction(Function f){
		Var v=new Var(f.getName(), ctx.getLevel());
		return (Function)setVar(v, f);
	}

	public Object setVar(Var var, Object value) {
		// Overwriting a system variable is allowed but logged as a warning.
		if (ctx.existSystemVar(var))
			Logger.warn("Variable \"" + var.getName() + "\" overwrite the system default object.");
		return var.setLeveledValue(value, varMap, ctx.getLevel());
	}

	public Object getVar(Var var) {
		if (varMap.containsKey(var))
			return var.getLeveledValue(varMap, ctx.getLevel());
		else
			return ctx.getSystemVar(var);
	}

	public boolean exitsVar(Var var) {
		return varMap.containsKey(var) || ctx.existSystemVar(var);
	}

	public Object delVar(Var var) {
		if (varMap.containsKey(var))
			return varMap.remove(var);
		else
			return ctx.delSystemVar(var);
	}

	public Object setVar(String varName, Object value) {
		return setVar(Var.parse(varName, ctx.getLevel()), value);
	}

	public Object getVar(String varName) {
		return getVar(Var.parse(varName, ctx.getLevel()));
	}

	public boolean exitsVar(String varName) {
		return exitsVar(Var.parse(varName, ctx.getLevel()));
	}

	public Object delVar(String varName) {
		return delVar(Var.parse(varName, ctx.getLevel()));
	}

	public void clearVar() {
		varMap.clear();
	}

	public Map getVarMap() {
		return varMap;
	}

	/**
	 * String keys are parsed at the current level and Var keys are used as they are. Keys of other
	 * types are logged and skipped, and null keys are ignored.
	 */
	public void putVarMap(Map<Object, Object> map) {
		Iterator<Map.Entry<Object, Object>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Object, Object> pair = iter.next();

			Object key = pair.getKey();
			if (key != null) {
				if (key instanceof String) {
					setVar((String) key, pair.getValue());
				} else if (key instanceof Var) {
					setVar((Var) key, pair.getValue());
				} else {
					Logger.warn("Input var " + key.toString() + " key-type uncorrect!");
				}
			}
		}
	}

	public void dumpVar() {
		Map map = getVarMap();
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			Var key = (Var) iter.next();
			key = key.getLinkHead();
			while ((key = key.next()) != null) {
			}
		}
	}
	
	public MiniScriptRuntimeException getRuntimeException() {
		return runtimeException;
	}

	public boolean withException() {
		return runtimeException != null;
	}

	/**
	 * Set by the engine's runner on failure and cleared to null before each parse.
	 */
	protected void setRuntimeException(MiniScriptRuntimeException exception) {
		this.runtimeException = exception;
	}

}
