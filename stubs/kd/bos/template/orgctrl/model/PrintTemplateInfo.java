// Stand-in for the Cosmic platform's print template info of a user and form: the form's enabled templates and the user's print setting.
package kd.bos.template.orgctrl.model;

import java.util.List;

public class PrintTemplateInfo {
	private final String formId;
	private final Long printerId;
	private final String printLang;
	private final String userSettingTplId;
	private final List<TemplateInfo> tplList;

	public PrintTemplateInfo(String formId, Long printerId, String printLang, String userSettingTplId,
			List<TemplateInfo> tplList) {
		this.formId = formId;
		this.printerId = printerId;
		this.printLang = printLang;
		this.userSettingTplId = userSettingTplId;
		this.tplList = tplList;
	}

	public String getFormId() {
		return formId;
	}

	public Long getPrinterId() {
		return printerId;
	}

	public String getPrintLang() {
		return printLang;
	}

	public String getUserSettingTplId() {
		return userSettingTplId;
	}

	public List<TemplateInfo> getTplList() {
		return tplList;
	}
}
