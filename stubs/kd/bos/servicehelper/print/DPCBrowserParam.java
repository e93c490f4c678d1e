// Stand-in for the Cosmic platform's direct-print client parameters: the file to print and the bill it is of.
package kd.bos.servicehelper.print;

public class DPCBrowserParam {
	private final String url;
	private final String formId;
	private final String pkId;
	private final String billTypeId;

	public DPCBrowserParam(String url, String formId, String pkId, String billTypeId) {
		this.url = url;
		this.formId = formId;
		this.pkId = pkId;
		this.billTypeId = billTypeId;
	}

	public String getUrl() {
		return url;
	}

	public String getFormId() {
		return formId;
	}

	public String getPkId() {
		return pkId;
	}

	public String getBillTypeId() {
		return billTypeId;
	}
}
