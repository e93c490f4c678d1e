/*
 * Holds the state of one script run: the source text, the parsed tree, the ScriptResult with user
 * variables, and a system variable map keyed by Var. Names are parsed into Vars against the
 * current level, which tracks execution depth, and decLevel rebuilds the user variables when a
 * scope is left. System lookups that miss can fall back to an external IVarRequestor.
 */
package kd.bos.print.core.ctrl.script.miniscript;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kd.bos.print.core.ctrl.script.miniscript.exec.IVarRequestor;
import kd.bos.print.core.ctrl.script.miniscript.exec.SystemObject;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Var;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.MiniScript;

/**
 * 脚本上下文
 * 
 */

public class ScriptContext {

	public static final int INIT_LEVEL = 0;

	public static final int UNLIMIT_LEVEL = Integer.MAX_VALUE;

	/**
	 * Names starting with this prefix are never forwarded to the external requestor.
	 */
	public static final String INNER_RET_VAR_PREFIX = "__$RET__";

	private String script;

	private MiniScript miniScript;

	private ScriptResult scriptResult;

	/**
	 * 系统变量空间
	 */
	private Map systemMap = new HashMap();

	/**
	 * 当前执行层级
	 */
	private int level = INIT_LEVEL;

	/**
	 * 系统全局对象
	 */
	private SystemObject systemObject = null;

	private IVarRequestor varRequestor = null;

	public ScriptContext() {
		initContext();
	}
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int incLevel() {
		return ++level;
	}

	/**
	 * Lowers the level, then asks each user Var to drop its bindings for the new level via
	 * removeByLevel. Entries for which that call yields null are left out of the rebuilt map.
	 */
	public int decLevel() {
		level--;
		Map varMap = scriptResult.getVarMap();
		Map newMap = new HashMap();
		Iterator iter = varMap.keySet().iterator();
		while (iter.hasNext()) {
			Var v = (Var) iter.next();
			v = v.removeByLevel(level);
			if (v != null) {
				newMap.put(v, v.getValue());
			}
		}
		if (newMap.size() > 0) {
			varMap.clear();
			varMap.putAll(newMap);
		}
		return level;
	}

	private void initContext() {
		// The result is created first, and the defaults 'sys' and 'system' are bound at the
		// initial level, with 'system' bound to the java.lang.System class itself.
		scriptResult = new ScriptResult(this);

		systemObject = new SystemObject(this);
		this.setSystemVar("sys", systemObject);
		this.setSystemVar("system", java.lang.System.class);

	}

	public void setSystemObject(SystemObject systemObject) {
		this.systemObject = systemObject;
		setSystemVar("sys", systemObject);
	}

	public SystemObject getSystemObject() {
		return systemObject;
	}

	public Object delSystemVar(String varName) {
		return delSystemVar(Var.parse(varName, level));
	}

	public Object delSystemVar(Var var) {
		return systemMap.remove(var);
	}

	public Object setSystemVar(String varName, Object value) {
		return setSystemVar(Var.parse(varName, level), value);
	}

	/**
	 * Checks the system map first. Otherwise, if a requestor is set and the name lacks the
	 * return-value prefix, it asks the requestor for the variable, and it returns null when
	 * nothing matches.
	 */
	public Object getSystemVar(Var var) {
		if (existSystemVar(var)) {
			return var.getLeveledValue(systemMap, level);
		} else if (varRequestor != null) {
			// 从执行引擎外的地方请求变量
			if (!var.getName().startsWith(INNER_RET_VAR_PREFIX)) { // 除开脚本自定义的方法以外方法都需要从外面获取
				if (varRequestor.existVar(var.getName()))
					return varRequestor.getVar(var.getName());
			}
		}
		return null;
	}

	public Object setSystemVar(Var var, Object value) {
		return var.setLeveledValue(value, systemMap, level);
	}

	public Object getSystemVar(String varName) {
		return getSystemVar(Var.parse(varName, level));
	}

	public void clearSystemVar() {
		systemMap.clear();
	}

	public boolean existSystemVar(Var var) {
		return systemMap.containsKey(var);
	}

	public boolean existSystemVar(String varName) {
		return existSystemVar(Var.parse(varName, level));
	}

	public MiniScript getMiniScript() {
		return miniScript;
	}

	public void setMiniScript(MiniScript miniScript) {
		this.miniScript = miniScript;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public ScriptResult getScriptResult() {
		return scriptResult;
	}

	/**
	 * Null input is ignored; otherwise the entries are copied in as user variables at the current
	 * level.
	 */
	public void setInputVar(Map inputVar) {
		if (inputVar != null) {
			scriptResult.putVarMap(inputVar);
		}
	}

	public IVarRequestor getVarRequestor() {
		return varRequestor;
	}

	public void setVarRequestor(IVarRequestor varRequestor) {
		this.varRequestor = varRequestor;
	}

}
