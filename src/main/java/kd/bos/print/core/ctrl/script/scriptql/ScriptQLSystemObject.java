/*
 * Acts as the system object for script queries: the constructor makes a fresh script context,
 * stores the caller's variable map as its input variables and registers the object itself under
 * the name sys. Property reads and method calls go through wrappers that fire the optional
 * listener before and after the real lookup and pass the result to the after hook. A null owner
 * means a bare name: property reads look it up among the context's script variables, and method
 * calls are aimed at this object itself.
 */
package kd.bos.print.core.ctrl.script.scriptql;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.print.core.ctrl.script.miniscript.MiniScriptEngine;
import kd.bos.print.core.ctrl.script.miniscript.ScriptContext;
import kd.bos.print.core.ctrl.script.miniscript.exec.SystemObject;

public class ScriptQLSystemObject extends SystemObject 
{
	/**
	 * Shared by all instances and passed to every synchronous run that script starts.
	 */
	private static final Map emptyMap=new HashMap();
	private IQLInvokeListener invokeListener=null;
	
	public ScriptQLSystemObject(Map env,IQLInvokeListener invokeListener)
	{
		super(new ScriptContext());
		this.invokeListener=invokeListener;

		ctx.setInputVar(env);
		ctx.setSystemVar("sys",this);
	}
	
	public Object invokeProperty(Object owner,String name)
	{
		if(invokeListener!=null)
		{
			invokeListener.beforeInvokeProperty(owner,name);
		}
		
		// If the lookup throws, the after hook is skipped, so a listener can see a before call
		// with no matching after call.
		Object v=_invokeProperty(owner,name);
		
		if(invokeListener!=null)
		{
			invokeListener.afterInvokeProperty(owner,name,v);
		}
		return v;
	}
	
	private Object _invokeProperty(Object owner, String name)
	{
		if(owner==null)
		{
			return ctx.getScriptResult().getVar(name);
		}
		else
		{
			return super.invokeGet(owner, name);
		}
	}
	
	@Override
	public Object invokeMethod(Object owner,String name,List params)
	{
		if(invokeListener!=null)
		{
			invokeListener.beforeInvokeMethod(owner,name,params);
		}
		Object v=_invokeMethod(owner,name,params);
		if(invokeListener!=null)
		{
			invokeListener.afterInvokeMethod(owner,name,params,v);
		}
		return v;
	}
	private Object _invokeMethod(Object owner, String name, List params)
	{
		if(owner==null)
		{
			owner=this;
		}
		return super.invokeMethod(owner, name, params);
	}

	public Void script(String s) throws Exception
	{
		// The input must be at least two characters long; for 'x=1' the first and last characters
		// are dropped, leaving x=1.
		String script=s.substring(1,s.length()-1);//skip '
		// Runs on this object's own context, so the script sees the same input variables and sys
		// registration as the query.
		MiniScriptEngine engine=new MiniScriptEngine(this.ctx);
		engine.parseScript(script);
		engine.executeSync(emptyMap);
		return Void.VOID;
	}
	
	public Object echo(Object msg)
	{
		return "[ECHO]"+msg;
	}
	
	//动态获取当前用户语言,语言扩展
	public String lang(String field)
	{
		// With field name and the lang variable set to en, the result is name_en; if the lookup
		// gives null, string concatenation yields name_null.
		return field+'_'+ctx.getScriptResult().getVar(ScriptQLConst.ENV_KEY_LANGUAGE);
	}
}
