// Stand-in for the Cosmic platform's mobile bill view: a bill view of a mobile form, which shows its bill's entity.
package kd.bos.mvc.bill;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.form.IMobileView;
import kd.bos.form.plugin.AbstractFormPlugin;

public class MobileBillView extends BillView implements IMobileView {
	public MobileBillView(MobileBillShowParameter parameter, AbstractFormPlugin... plugins) {
		super(parameter, plugins);
	}
}
