/*
 * Functional contract that runs a script string and returns its result.
 */
package kd.bos.print.core.ctrl.script.miniscript;

/**
 * 脚本执行代理接口
 * 
 */
@FunctionalInterface
public interface IMiniScriptExecuteProxy {
	Object exec(String script) throws Exception;
}
