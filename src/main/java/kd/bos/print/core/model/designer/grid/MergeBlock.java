/*
 * Immutable merge region of a grid, bounded by columns left to right and rows top to bottom.
 * fastjson builds it through the annotated constructor.
 */
package kd.bos.print.core.model.designer.grid;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 表格的合并块：左右列、上下行（含）
 */
public class MergeBlock {
	private final int left;
	private final int right;
	private final int top;
	private final int bottom;

	/**
	 * fastjson maps the JSON keys left, right, top and bottom to these parameters by name. The
	 * values are stored unchecked, so nothing enforces left <= right or top <= bottom.
	 */
	@JSONCreator
	public MergeBlock(@JSONField(name = "left") int left, @JSONField(name = "right") int right,
			@JSONField(name = "top") int top, @JSONField(name = "bottom") int bottom) {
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
