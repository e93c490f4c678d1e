package kd.bos.print.core.ctrl.print.config.xml;

import kd.bos.print.core.ctrl.print.config.AbstractXmlTranslate;
import kd.bos.print.core.ctrl.print.config.ui.PageSetupModel;

public class PageSetupTranslate extends AbstractXmlTranslate {
	public static final String NAME = "pagesetup";

	public PageSetupTranslate(PageSetupModel model) {
		super(model);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
