package kd.bos.print.core.ctrl.print.config.xml;

import kd.bos.print.core.ctrl.print.config.AbstractXmlTranslate;
import kd.bos.print.core.ctrl.print.config.IConfigModel;

public class PrintGeneralTranslate extends AbstractXmlTranslate {
	public static final String NAME = "printgeneral";

	public PrintGeneralTranslate(IConfigModel model) {
		super(model);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
