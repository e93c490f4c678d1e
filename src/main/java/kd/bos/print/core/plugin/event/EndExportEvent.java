/*
 * Result holder for the end of output; the attachment and page total stay null and 0 until set.
 */
package kd.bos.print.core.plugin.event;

import kd.bos.print.core.service.PrtAttach;

/**
 * 导出结束事件：打印结果与总页数
 */
public class EndExportEvent {
	private PrtAttach prtAttach;
	private int pageTotal;

	public PrtAttach getPrtAttach() {
		return prtAttach;
	}

	public void setPrtAttach(PrtAttach prtAttach) {
		this.prtAttach = prtAttach;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}
}
