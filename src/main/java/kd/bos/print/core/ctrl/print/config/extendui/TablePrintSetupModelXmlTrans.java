/*
 * Wraps a table print setup model in the general print XML translator and declares the child key
 * contentType.
 */
package kd.bos.print.core.ctrl.print.config.extendui;

import kd.bos.print.core.ctrl.print.config.IConfigModel;
import kd.bos.print.core.ctrl.print.config.xml.PrintGeneralTranslate;

public class TablePrintSetupModelXmlTrans extends PrintGeneralTranslate {

	public static final String CHILD_CONTENTTYPE = "contentType";

	public TablePrintSetupModelXmlTrans(IConfigModel model) {
		super(model);

	}

}
