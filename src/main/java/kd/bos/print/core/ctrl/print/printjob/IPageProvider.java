/*
 * Supplies laid-out pages by index, with a page count and optional temp-file cleanup.
 */
package kd.bos.print.core.ctrl.print.printjob;

import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.model.ui.component.Page;

/**
 * 页面提供者：按序号给出排好的页面，没有该页时返回 null
 */
public interface IPageProvider {
	Page get(int index, PaperInfo info);

	/** 已生成的页数 */
	int getPageCount();

	/** 清理生成页面时用的临时文件 */
	default void clearTempFile() {
	}
}
