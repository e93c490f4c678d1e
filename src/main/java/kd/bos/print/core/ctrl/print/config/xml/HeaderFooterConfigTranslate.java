package kd.bos.print.core.ctrl.print.config.xml;

import kd.bos.print.core.ctrl.print.config.AbstractXmlTranslate;
import kd.bos.print.core.ctrl.print.config.ui.HeaderFooterModel;

public class HeaderFooterConfigTranslate extends AbstractXmlTranslate {
	public static final String NAME = "headerfooter";

	public HeaderFooterConfigTranslate(HeaderFooterModel model) {
		super(model);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
