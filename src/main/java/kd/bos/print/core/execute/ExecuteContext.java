/*
 * Mutable holder for a widget's container width and height and the largest height it may grow to
 * during layout. All values start at 0 until they are set.
 */
package kd.bos.print.core.execute;

/**
 * 控件执行时的上下文：所在容器的大小与可伸展到的高度（lom）
 * （与打印任务的线程上下文 kd.bos.print.core.ExecuteContext 不同）
 */
public class ExecuteContext {
	private int containerWidth;
	private int containerHeight;
	private int maxHeightToAdjust;

	public void setContainerWidth(int containerWidth) {
		this.containerWidth = containerWidth;
	}

	public void setContainerHeight(int containerHeight) {
		this.containerHeight = containerHeight;
	}

	public int getMaxHeightToAdjust() {
		return maxHeightToAdjust;
	}

	public void setMaxHeightToAdjust(int maxHeightToAdjust) {
		this.maxHeightToAdjust = maxHeightToAdjust;
	}
}
