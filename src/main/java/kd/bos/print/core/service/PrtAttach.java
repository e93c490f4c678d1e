/*
 * Plain mutable bean describing one print result: task, organization, app, user and form
 * identifiers, plus the files produced, kept in the order they were added. The file list starts
 * empty and grows only through additions.
 */
package kd.bos.print.core.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印结果：任务、组织、应用、用户、表单，及输出的文件
 */
public class PrtAttach {
	private String taskId;
	private long orgId;
	private String appId;
	private String userId;
	private String formId;
	/**
	 * This field is final, so getAttachDetail returns the same list instance for the whole life of
	 * the object.
	 */
	private final List<AttachDetail> attachDetail = new ArrayList<>();

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public List<AttachDetail> getAttachDetail() {
		// Returns the live list rather than a copy, so edits made through it change this result.
		return attachDetail;
	}

	public void addAttachDetail(AttachDetail detail) {
		attachDetail.add(detail);
	}

	/**
	 * 一个输出文件：文件名、来源、保存路径
	 */
	public static class AttachDetail {
		/**
		 * Each field is null until it is set.
		 */
		private String fileName;
		private String source;
		private String filePath;

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}
	}
}
