/*
 * Receives callbacks around each property read and method call made by ScriptQLSystemObject; the
 * after hooks also get the result.
 */
package kd.bos.print.core.ctrl.script.scriptql;

import java.util.List;

public interface IQLInvokeListener
{
	public void beforeInvokeProperty(Object owner,String propName);
	public void afterInvokeProperty(Object owner,String propName,Object v);

	public void beforeInvokeMethod(Object owner, String name, List params);
	public void afterInvokeMethod(Object owner, String name, List params, Object v);
}
