/*
 * Fallback for members a script object cannot resolve itself.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import java.util.List;

/**
 * 脚本对象找不到属性或方法时，委托给它处理
 */
public interface IScriptObjectDelegate {
	Object invoke(String name, List params, boolean forceMethod);
}
