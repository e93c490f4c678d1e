package kd.bos.print.core.model.widget;

/**
 * 可跨页输出的控件：本页放不下的部分接到下一页
 */
public interface IPaginationSupport {

	/** 跨页输出控件的上下文 */
	interface IPaginationContext {
	}
}
