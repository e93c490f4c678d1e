/*
 * Holds the header and footer canvases of a print job and reaches their head/foot models only
 * through the HeaderFooter subtype. For any other Canvas type the model getters return null and
 * the model setters do nothing. Setting a model creates a HeaderFooter canvas when the slot is
 * empty, so setDefault leaves both slots holding canvases with null models rather than null
 * canvases. copy builds a new instance and applies set, which gives the copy new HeadFootModel
 * instances built from the source's models.
 */
package kd.bos.print.core.ctrl.print.config.ui;

import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootModel;
import kd.bos.print.core.ctrl.print.config.IConfigModel;
import kd.bos.print.core.ctrl.print.config.IXmlTranslate;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.config.xml.HeaderFooterConfigTranslate;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.HeaderFooter;

public class HeaderFooterModel extends AbstractConfigModel {

	Canvas header = null;
	Canvas footer = null;

	public HeaderFooterModel() {
	}

	public HeaderFooterModel(PrintJobConfig manager) {
		installManager(manager);
	}

	/**
	 * Canvases of any other type are left unchanged.
	 */
	public void setValid(boolean b) {
		if (header instanceof HeaderFooter)
			((HeaderFooter) header).setValid(b);
		if (footer instanceof HeaderFooter)
			((HeaderFooter) footer).setValid(b);
	}

	public void installManager(PrintJobConfig manager) {

	}

	public void setDefault() {
		setHeaderModel(null);
		setFooterModel(null);
	}

	public void setHeader(Canvas header) {
		this.header = header;
	}

	public void setFooter(Canvas footer) {
		this.footer = footer;
	}

	public Canvas getHeader() {
		return header;
	}

	public HeadFootModel getHeaderModel() {
		if (header instanceof HeaderFooter)
			return ((HeaderFooter) header).getModel();
		else
			return null;
	}

	public void setHeaderModel(HeadFootModel model) {
		// A null slot is filled first, so the instanceof check below always passes for it.
		if (header == null)
			header = new HeaderFooter();
		if (header instanceof HeaderFooter)
			((HeaderFooter) header).setModel(model);
	}

	public Canvas getFooter() {
		return footer;
	}

	public HeadFootModel getFooterModel() {
		if (footer instanceof HeaderFooter)
			return ((HeaderFooter) footer).getModel();
		else
			return null;
	}

	public void setFooterModel(HeadFootModel model) {
		if (footer == null)
			footer = new HeaderFooter();
		if (footer instanceof HeaderFooter)
			((HeaderFooter) footer).setModel(model);
	}

	public IXmlTranslate createXmlTrans() {
		return new HeaderFooterConfigTranslate(this);
	}

	/**
	 * from must be a HeaderFooterModel or the cast throws ClassCastException. A null source model
	 * is passed on as null, which still leaves a HeaderFooter canvas in the slot.
	 */
	public void set(IConfigModel from) {
		HeaderFooterModel model = (HeaderFooterModel) from;
		HeadFootModel aheader = model.getHeaderModel();
		if (aheader != null) {
			setHeaderModel(new HeadFootModel(aheader));
		} else
			setHeaderModel(aheader);
		HeadFootModel afooter = model.getFooterModel();
		if (afooter != null) {
			setFooterModel(new HeadFootModel(afooter));
		} else
			setFooterModel(afooter);

	}

	@Override
	public Object copy() {
		HeaderFooterModel newModel = new HeaderFooterModel();
		newModel.set(this);
		return newModel;
	}
}
