/*
 * Holds per-thread print task state: the task, app and form ids, the language and the plugin
 * proxy. Before any set, or after remove, get returns a fresh context whose fields are all null. A
 * context that has been set stays on its thread until remove is called, so a pooled thread
 * otherwise carries it into its next task.
 */
package kd.bos.print.core;

import kd.bos.print.core.plugin.PrintPluginProxy;

/**
 * 打印任务的线程上下文：语言、任务/应用/表单标识、打印插件
 * （与 execute.ExecuteContext 控件运行上下文不同）
 */
public class ExecuteContext {
	private static final ThreadLocal<ExecuteContext> CURRENT = ThreadLocal.withInitial(ExecuteContext::new);

	private String taskId;
	private String appId;
	private String formId;
	private String lang;
	private PrintPluginProxy pluginProxy;

	private ExecuteContext() {
	}

	public ExecuteContext(String taskId, String appId, String formId, String lang, PrintPluginProxy pluginProxy) {
		this.taskId = taskId;
		this.appId = appId;
		this.formId = formId;
		this.lang = lang;
		this.pluginProxy = pluginProxy;
	}

	/**
	 * 当前线程的上下文，未设置时为空上下文
	 */
	public static ExecuteContext get() {
		return CURRENT.get();
	}

	public static void set(ExecuteContext context) {
		CURRENT.set(context);
	}

	public static void remove() {
		CURRENT.remove();
	}

	public String getTaskId() {
		return taskId;
	}

	public String getAppId() {
		return appId;
	}

	public String getFormId() {
		return formId;
	}

	public String getLang() {
		return lang;
	}

	public PrintPluginProxy getPluginProxy() {
		return pluginProxy;
	}
}
