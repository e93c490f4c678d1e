/*
 * Lets the script engine check for and read outside variables.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

/**
 * 从脚本引擎外部请求变量
 */
public interface IVarRequestor {
	boolean existVar(String name);

	Object getVar(String name);
}
