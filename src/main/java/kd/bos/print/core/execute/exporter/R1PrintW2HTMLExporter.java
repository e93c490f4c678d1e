/*
 * Builds the root of widget-to-HTML translation: it loads a widget-type-to-translator factory from
 * a classpath XML resource at construction. Each translate call stores the given helper, picks a
 * translator by widget type, wires it to this exporter and the widget, and returns its HTML.
 * Container translators call translate again for each child, so the whole tree flows through one
 * exporter instance.
 */
package kd.bos.print.core.execute.exporter;

import java.io.IOException;
import java.io.InputStream;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.exception.ExportException;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.execute.exporter.html.R1PHeader2HTML;
import kd.bos.print.core.model.widget.IPrintWidget;

public class R1PrintW2HTMLExporter {
	
	private ExportObjectFactory _objFactory;

	private static final Log log = LogFactory.getLog(R1PrintW2HTMLExporter.class);

	/**
	 * Replaced on every translate call, so it always holds the helper of the latest translation,
	 * which child translations read back.
	 */
	private IWidgetExecuteHelper executeHelper;

	public IWidgetExecuteHelper getExecuteHelper() {
		return executeHelper;
	}

	public void setExecuteHelper(IWidgetExecuteHelper executeHelper) {
		this.executeHelper = executeHelper;
	}

	public R1PrintW2HTMLExporter() throws ExportException {
		String config = "/PrtWidget2HTML.xml";

		try (InputStream in = this.getClass().getResourceAsStream(config)) {

			// A missing resource fails construction with ExportException; an IOException is only
			// logged and does not stop construction.
			if (in == null)
				throw new ExportException("ObjectFactory config xml not found:" + config);

			this._objFactory = new ExportObjectFactory(in);
		} catch (IOException e) {

			log.error("IOException", e);
		}
	}

	private AR1PNode2HTML getTranslater(IPrintWidget node) {
		String key = node.getType();
		Object objNodeTranslater = this._objFactory.newObject(key);
		// Widget types with no factory entry are rendered by R1PHeader2HTML.
		if(objNodeTranslater==null){
			 objNodeTranslater = new R1PHeader2HTML();
		}
		AR1PNode2HTML ret = (AR1PNode2HTML) objNodeTranslater;
		// Gives the translator empty style and content collections whatever object the factory
		// returned.
		ret.resetContent();
		return ret;
	}

    public String translate(IPrintWidget widget, IWidgetExecuteHelper executeHelperParam) {
        return translate(widget,executeHelperParam,false);
    }

	public String translate(IPrintWidget widget, IWidgetExecuteHelper executeHelperParam,boolean isChild){
		executeHelper = executeHelperParam;
		AR1PNode2HTML translater = getTranslater(widget);
		translater.setExporter(this);
		translater.setNode(widget);
		translater.setChild(isChild);
		String content = translater.exporting();
		return content;
	}
}
