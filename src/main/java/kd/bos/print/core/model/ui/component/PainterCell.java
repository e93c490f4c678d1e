/*
 * Base for leaf painters, where adding a child throws UnsupportedOperationException.
 */
package kd.bos.print.core.model.ui.component;

/**
 * 单元（叶子）绘制对象，不含子对象
 */
public abstract class PainterCell extends AbstractPainter {
	private static final long serialVersionUID = 1L;

	@Override
	public void addPainter(IPainter painter) {
		throw new UnsupportedOperationException("a cell holds no painters");
	}
}
