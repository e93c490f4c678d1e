/*
 * Writes a PageSetupModel into the base class's XML element. Each attribute in the model's print
 * request set becomes one or more child elements. The two interval attributes are split into
 * separate millimetre values, and the remaining attributes are written by name. Model flags and
 * alignments are appended after all attribute elements.
 */
package kd.bos.print.core.ctrl.print.config.xml;

import javax.print.attribute.Attribute;
import javax.print.attribute.standard.MediaSize;

import org.dom4j.Element;

import kd.bos.print.core.ctrl.print.config.AbstractXmlTranslate;
import kd.bos.print.core.ctrl.print.config.attribute.HeadFootIntervalInfo;
import kd.bos.print.core.ctrl.print.config.attribute.PageIntervalInfo;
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

	/** 打印属性（纸张、方向等）按属性名写出，页边距和页眉页脚边距以毫米写出；另有节约纸张和页眉、页脚、居中的对齐 */
	public Element toXml() {
		PageSetupModel setup = (PageSetupModel) model;
		// Iterates over the array snapshot returned by toArray, so the set's own ordering decides
		// the element order.
		for (Attribute attribute : setup.getPrintRequestAttributeSet().toArray()) {
			if (attribute instanceof PageIntervalInfo) {
				PageIntervalInfo margins = (PageIntervalInfo) attribute;
				// Values are millimetres as float text; the default left margin of 19000 µm is
				// written as "19.0".
				toElement(Float.toString(margins.getLeft(MediaSize.MM)), "leftmargin");
				toElement(Float.toString(margins.getRight(MediaSize.MM)), "rightmargin");
				toElement(Float.toString(margins.getTop(MediaSize.MM)), "topmargin");
				toElement(Float.toString(margins.getBottom(MediaSize.MM)), "bottommargin");
			} else if (attribute instanceof HeadFootIntervalInfo) {
				HeadFootIntervalInfo margins = (HeadFootIntervalInfo) attribute;
				toElement(Float.toString(margins.getHeadTop(MediaSize.MM)), "headermargin");
				toElement(Float.toString(margins.getFootBottom(MediaSize.MM)), "footermargin");
			} else {
				// The element is named by Attribute.getName, and its text is the attribute's
				// toString.
				toElement(attribute.toString(), attribute.getName());
			}
		}
		// Written after the loop, so these always follow the attribute elements.
		toElement(setup.isFrugalPrint(), "frugalprint");
		toElement(setup.getHeaderAlign(), "headeralign");
		toElement(setup.getFooterAlign(), "footeralign");
		toElement(setup.getCenterAlign(), "centeralign");
		// Returns rootElement from the base class.
		return rootElement;
	}
}
