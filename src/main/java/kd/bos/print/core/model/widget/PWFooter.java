/*
 * One class serves both bands: the type defaults to "Footer" and is set to "Header" for a page
 * header.
 */
package kd.bos.print.core.model.widget;

import kd.bos.print.core.model.widget.headfooter.PWHeadFooter;

/**
 * 页眉（类型 Header）或页脚（类型 Footer）
 */
public class PWFooter extends PWHeadFooter {
	private String type = "Footer";

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
