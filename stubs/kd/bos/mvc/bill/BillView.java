// Stand-in for the Cosmic platform's bill view: a form view whose model holds the bill opened (its entity from the
// form's config, its primary key from the show parameter) with its entry rows.
package kd.bos.mvc.bill;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.IBillView;
import kd.bos.entity.datamodel.FormDataModel;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.form.FormView;

public class BillView extends FormView implements IBillView {
	public BillView(BillShowParameter parameter, AbstractFormPlugin... plugins) {
		super(parameter, plugins);
		((FormDataModel) getModel()).load(parameter.getFormConfig().getEntityTypeId(), parameter.getPkId());
	}
}
