/*
 * Output pages keyed by page number in ascending order, plus the page at which the current design
 * page began.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine;

import java.util.TreeMap;

import kd.bos.print.core.model.widget.PWPage;

/**
 * 整个打印的输出页：按页码，和当前设计页开始输出的页码
 */
public class PageObject {
	private final TreeMap<Integer, PWPage> pages = new TreeMap<>();
	private int startPage;

	public TreeMap<Integer, PWPage> getPages() {
		return pages;
	}

	public int getStartPage() {
		return startPage;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	/** 已有的页数，即下一页的页码 */
	public int getTotalPageNum() {
		// Counts from 0: pages 0 to 4 give 5, and pages {0, 3} give 4.
		return pages.isEmpty() ? 0 : pages.lastKey() + 1;
	}
}
