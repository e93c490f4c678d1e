/*
 * Writes a header-footer model to XML: the header and footer go under the translator's root
 * element, each written by Painter2Xml with its own tag type.
 */
package kd.bos.print.core.ctrl.print.config.xml;

import java.io.IOException;

import org.dom4j.Element;

import kd.bos.print.core.ctrl.print.config.AbstractXmlTranslate;
import kd.bos.print.core.ctrl.print.config.ui.HeaderFooterModel;
import kd.bos.print.core.model.ui.io.Painter2Xml;

public class HeaderFooterConfigTranslate extends AbstractXmlTranslate {
	public static final String NAME = "headerfooter";

	public HeaderFooterConfigTranslate(HeaderFooterModel model) {
		super(model);
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** 页眉、页脚经Painter2Xml写出 */
	public Element toXml(Painter2Xml painter2Xml) throws IOException {
		HeaderFooterModel headerFooter = (HeaderFooterModel) model;
		// A missing header or footer is skipped, so the root may stay empty.
		if (headerFooter.getHeader() != null)
			rootElement.add(painter2Xml.headerFooterToXml(headerFooter.getHeader(), Painter2Xml.T_HEADER));
		if (headerFooter.getFooter() != null)
			rootElement.add(painter2Xml.headerFooterToXml(headerFooter.getFooter(), Painter2Xml.T_FOOTER));
		// Returns the base class's rootElement, not a new element.
		return rootElement;
	}
}
