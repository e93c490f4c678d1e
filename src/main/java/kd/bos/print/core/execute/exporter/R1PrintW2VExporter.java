/*
 * Turns print widgets into painters, choosing a converter for each widget type from a classpath
 * XML config loaded in the constructor. A missing config or a read error becomes an
 * ExportException.
 */
package kd.bos.print.core.execute.exporter;

import java.io.IOException;
import java.io.InputStream;

import kd.bos.print.core.ctrl.exception.ExportException;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.widget.IPrintWidget;

/**
 * 输出后的打印控件转为绘制对象：按类型从 /PrtWidget2View.xml 选转换类
 */
public class R1PrintW2VExporter {
	private final ExportObjectFactory objFactory;

	public R1PrintW2VExporter() throws ExportException {
		String config = "/PrtWidget2View.xml";
		// getResourceAsStream returns null when the resource is absent, so that case is checked
		// explicitly. try-with-resources closes the stream once the factory has read it.
		try (InputStream in = getClass().getResourceAsStream(config)) {
			if (in == null) {
				throw new ExportException("ObjectFactory config xml not found:" + config);
			}
			objFactory = new ExportObjectFactory(in);
		} catch (IOException e) {
			throw new ExportException(e.getMessage());
		}
	}

	/** 转为绘制对象；没有转换类的类型不输出，返回空 */
	public IPainter translate(IPrintWidget widget) {
		AR1PNode_W2V translater = (AR1PNode_W2V) objFactory.newObject(widget.getType());
		if (translater == null) {
			return null;
		}
		// Each widget gets a fresh converter, so no converter state is shared between widgets.
		translater.setExporter(this);
		translater.setNode(widget);
		return translater.exporting();
	}
}
