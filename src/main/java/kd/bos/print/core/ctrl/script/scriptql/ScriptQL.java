/*
 * Keeps a script-query text, its variable map and an optional listener; each getSql call parses
 * the stored text with a new ScriptQLParser and returns the SQL it produces.
 */
package kd.bos.print.core.ctrl.script.scriptql;

import java.util.Map;

public class ScriptQL
{
	private String scriptSql;
	private Map    env;
	private IQLInvokeListener invokeListener;
	public ScriptQL(String scriptSql,Map env)
	{
		this(scriptSql,env,null);
	}
	public ScriptQL(String scriptSql,Map env,IQLInvokeListener invokeListener)
	{
		this.scriptSql=scriptSql;
		this.env=env;
		this.invokeListener=invokeListener;
	}
	
	public String getScriptSql()
	{
		return this.scriptSql;
	}
	
	
	/**
	 * Nothing is cached, so repeated calls parse again and may notify the listener again.
	 */
	public String getSql() throws Exception
	{
		ScriptQLParser p=new ScriptQLParser(this.scriptSql);
		return p.parse(this.env,this.invokeListener);
	}
}
