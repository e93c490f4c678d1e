/*
 * Immutable four-sided inset in pixels with value equality. The constructor takes top, left,
 * bottom, right in that order, which is not the usual clockwise order, so callers must match it.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

import java.io.Serializable;
import java.util.Objects;

/**
 * 四边的间距（像素）
 */
public class Rect implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int top;
	private final int left;
	private final int bottom;
	private final int right;

	public Rect(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public int getTop() {
		return top;
	}

	public int getLeft() {
		return left;
	}

	public int getBottom() {
		return bottom;
	}

	public int getRight() {
		return right;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only when all four sides match; hashCode uses the same four fields, so a Rect can
		// serve as a hash key.
		return o instanceof Rect && ((Rect) o).top == top && ((Rect) o).left == left && ((Rect) o).bottom == bottom
				&& ((Rect) o).right == right;
	}

	@Override
	public int hashCode() {
		return Objects.hash(top, left, bottom, right);
	}
}
