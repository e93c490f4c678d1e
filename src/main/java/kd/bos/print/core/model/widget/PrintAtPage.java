package kd.bos.print.core.model.widget;

/**
 * 控件打印在哪些页
 */
public enum PrintAtPage {
	/** 按内容所在页 */
	Nature,
	/** 每页都打印 */
	All
}
