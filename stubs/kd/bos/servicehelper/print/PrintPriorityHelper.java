// Stand-in for the Cosmic platform's script-print schemes: the template of the form's scheme of highest priority
// (lowest fpriority in t_bos_printscheme), null when the form has none.
package kd.bos.servicehelper.print;

import java.util.Comparator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class PrintPriorityHelper {
	public static Object getTemplateId(String formId, List<Object> pkIds, String entityId) {
		return QueryServiceHelper.query("bos_printscheme", "tplid,priority", new QFilter[] { new QFilter("formid", "=", formId) })
				.stream().min(Comparator.comparingInt((DynamicObject s) -> ((Number) s.get("priority")).intValue())).map(s -> s.get("tplid")).orElse(null);
	}
}
