/*
 * Container painter. After the view fills the background, paintContent paints the children in
 * insertion order on the same translated graphics, so their coordinates are relative to this
 * canvas.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.model.ui.view.BasicPainterView;

/**
 * 容器：先画自己（背景），再按加入顺序画子对象
 */
public class Canvas extends AbstractPainter {
	private static final long serialVersionUID = 1L;

	private final List<IPainter> painters = new ArrayList<>();
	/**
	 * Optional info handed to children instead of the received one. Being transient, it is lost on
	 * serialization.
	 */
	private transient PainterInfo painterInfo;

	/** 同一对象只加入一次 */
	@Override
	public void addPainter(IPainter painter) {
		if (!painters.contains(painter))
			painters.add(painter);
	}

	public void removeAllPainter() {
		painters.clear();
	}

	public List<IPainter> getAllPainter() {
		return painters;
	}

	public PainterInfo getPainterInfo() {
		return painterInfo;
	}

	public void setPainterInfo(PainterInfo painterInfo) {
		this.painterInfo = painterInfo;
	}

	@Override
	public void updateView() {
		setPainterView(BasicPainterView.createPainterView());
	}

	@Override
	protected void paintContent(Graphics2D g2, PainterInfo info) {
		super.paintContent(g2, info);
		// Children get this canvas's own info when it is set, otherwise the info this canvas
		// received.
		PainterInfo childInfo = painterInfo != null ? painterInfo : info;
		// Iterates over a copy, so a child that adds or removes painters while drawing causes no
		// ConcurrentModificationException.
		for (IPainter painter : new ArrayList<>(painters))
			painter.painting(g2, childInfo);
	}
}
