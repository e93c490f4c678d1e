/*
 * Page widget that holds its child widgets, a background picture and that picture's offset, and
 * hands out a new PageRunner each time one is asked for. getChildren returns the live list, not a
 * copy. copy shares the child widgets with the original but not the list holding them, so adding
 * or removing children on a copy leaves the original's list as it was.
 */
package kd.bos.print.core.model.widget;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.model.widget.runner.IRunner;
import kd.bos.print.core.model.widget.runner.PageRunner;

/**
 * 页：设计页或输出页，子控件位置相对页面
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class PWPage extends AbstractPrintWidget implements IPrintWidgetContainer {
	private List children = new ArrayList();
	private byte[] backgroundPicture;
	private Point backgroundOffset = new Point();

	@Override
	public String getType() {
		return "Page";
	}

	@Override
	public IRunner getRunner() {
		return new PageRunner();
	}

	/** 复制页面，子控件列表与背景图偏移另起一份（控件不复制） */
	@Override
	public Object copy() {
		PWPage copy = (PWPage) super.copy();
		copy.children = new ArrayList(children);
		copy.backgroundOffset = new Point(backgroundOffset);
		return copy;
	}

	public List getChildren() {
		return children;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public byte[] getBackgroundPicture() {
		return backgroundPicture;
	}

	/** 背景图偏移，lom */
	public Point getBackgroundOffset() {
		return backgroundOffset;
	}
}
