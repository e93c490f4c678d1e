/*
 * Canvas that also carries a numeric index; painting is inherited unchanged.
 */
package kd.bos.print.core.model.ui.component;

/**
 * 打印内容的一页（纸张的正文），可嵌套（节约纸张时多页拼在一页中）
 */
public class Page extends Canvas {
	private static final long serialVersionUID = 1L;
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
