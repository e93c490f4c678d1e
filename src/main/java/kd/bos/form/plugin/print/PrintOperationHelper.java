/*
 * Reads the enabled default print template of a form and adds one to the stored print count of
 * bills. Both are static lookups against the platform's query and data services and share no
 * state.
 */
package kd.bos.form.plugin.print;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 打印操作的帮助：表单的默认模板、单据的打印次数
 */
public class PrintOperationHelper {
	private static final String PRINT_COUNT = "printcount";

	/** 表单启用的默认模板（模板页面 id），没有时为 "" */
	public static Object getDefaultTemplateId(String formId) {
		// All three filters must hold together: same form, enabled, and marked default.
		DynamicObject tpl = QueryServiceHelper.queryOne("bas_manageprinttpl", "printtplid", new QFilter[] {
				new QFilter("billformid", "=", formId), new QFilter("enable", "=", "1"), new QFilter("isdefault", "=", true) });
		return tpl == null ? "" : tpl.get("printtplid");
	}

	/** 单据的打印次数加一（实体没有打印次数字段时不动） */
	public static void updatePrintCountField(String entityId, List<Object> pkIds) {
		// Bills come from the cache by primary key. The property check skips any bill whose entity
		// has no printcount field.
		for (DynamicObject bill : BusinessDataServiceHelper.loadFromCache(pkIds.toArray(), entityId).values()) {
			DynamicObjectType type = bill.getDynamicObjectType();
			if (type.getProperty(PRINT_COUNT) != null) {
				// The update runs on the entity's own DB route and table alias. coalesce turns a
				// null count into 0, so the first print stores 1.
				DB.execute(DBRoute.of(type.getDBRouteKey()), "update " + type.getAlias() + " set fprintcount = coalesce(fprintcount, 0) + 1 where fid = ?",
						new Object[] { bill.getPkValue() });
			}
		}
	}
}
