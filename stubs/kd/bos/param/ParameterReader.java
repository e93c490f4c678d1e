// Stand-in for the Cosmic platform's parameter reader: a bill's parameter row (t_bos_billparameter), null when none.
package kd.bos.param;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ParameterReader {
	public static DynamicObject getBillParameter(String formId) {
		return BusinessDataServiceHelper.loadSingleFromCache("bos_billparameter", new QFilter[] { new QFilter("formid", "=", formId) });
	}
}
