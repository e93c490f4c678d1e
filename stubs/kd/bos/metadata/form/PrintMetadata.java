// Stand-in for the Cosmic platform's print template metadata: its developer and its content (the module's template,
// kd.bos.print.api.metedata.PrintMetadata as JSON).
package kd.bos.metadata.form;

import kd.bos.metadata.AbstractMetadata;

public class PrintMetadata extends AbstractMetadata {
	private String isv;
	private String content;

	public String getIsv() {
		return isv;
	}

	public void setIsv(String isv) {
		this.isv = isv;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
