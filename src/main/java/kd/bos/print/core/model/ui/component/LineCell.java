/*
 * Line segment painter with fixed endpoints. The constructor derives the bounds from them, and
 * LineCellView draws the line.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Color;

import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.model.ui.view.LineCellView;

/**
 * 线段，端点与边界同处父对象坐标系；线型、颜色取样式的左边框
 */
public class LineCell extends PainterCell {
	private static final long serialVersionUID = 1L;
	private final float x1;
	private final float y1;
	private final float x2;
	private final float y2;

	public LineCell(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		// Bounds are the box spanning both endpoints: (10,20)-(4,30) gives x 4, y 20, width 6,
		// height 10. A horizontal line has height 0.
		setPainterBounds(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public float getX1() {
		return x1;
	}

	public float getY1() {
		return y1;
	}

	public float getX2() {
		return x2;
	}

	public float getY2() {
		return y2;
	}

	public Color getColor() {
		// Without a style the line is black.
		return getStyle() == null ? Color.BLACK : getStyle().getBorderColor(Styles.Position.LEFT);
	}

	/** 端点取整，使细线落在整像素上 */
	public boolean isUseInt() {
		return true;
	}

	@Override
	public void updateView() {
		setPainterView(LineCellView.createPainterView());
	}
}
