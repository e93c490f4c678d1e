package kd.bos.print.core.model.designer.grid;

/**
 * 表格的合并块：左右列、上下行（含）
 */
public class MergeBlock {
	private final int left;
	private final int right;
	private final int top;
	private final int bottom;

	public MergeBlock(int left, int right, int top, int bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	public int getTop() {
		return top;
	}

	public int getBottom() {
		return bottom;
	}
}
