/*
 * Writes a PrintConfigModel's general print options into the base class's root element.
 */
package kd.bos.print.core.ctrl.print.config.xml;

import org.dom4j.Element;

import kd.bos.print.core.ctrl.print.config.AbstractXmlTranslate;
import kd.bos.print.core.ctrl.print.config.IConfigModel;
import kd.bos.print.core.ctrl.print.config.PrintJobConfigXml;
import kd.bos.print.core.ctrl.print.config.ui.PrintConfigModel;

public class PrintGeneralTranslate extends AbstractXmlTranslate {
	public static final String NAME = "printgeneral";

	public PrintGeneralTranslate(IConfigModel model) {
		super(model);
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** 通用打印选项：自动纸张、打印作业名、打印机名 */
	public Element toXml() {
		// The cast throws ClassCastException if the constructor received any other IConfigModel.
		PrintConfigModel general = (PrintConfigModel) model;
		// The element name comes from a shared PrintJobConfigXml constant rather than a literal.
		toElement(general.isDynamicPaper(), PrintJobConfigXml.CHILD_DynamicPaper);
		toElement(general.getJobName(), "jobname");
		toElement(general.getPrintServiceName(), "printservice");
		return rootElement;
	}
}
