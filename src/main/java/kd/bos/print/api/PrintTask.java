/*
 * Immutable holder of one print request: a form id, a template id typed as Object, and the bill
 * keys. The key list is kept by reference, so changes the caller makes to it show through
 * getPkIds.
 */
package kd.bos.print.api;

import java.util.List;

/**
 * 打印任务：表单的单据（主键）按模板打印；模板为空时用表单启用的默认模板
 */
public class PrintTask {
	private final String formId;
	private final Object tplId;
	private final List<Object> pkIds;

	public PrintTask(String formId, Object tplId, List<Object> pkIds) {
		this.formId = formId;
		this.tplId = tplId;
		this.pkIds = pkIds;
	}

	public String getFormId() {
		return formId;
	}

	public Object getTplId() {
		return tplId;
	}

	public List<Object> getPkIds() {
		return pkIds;
	}
}
