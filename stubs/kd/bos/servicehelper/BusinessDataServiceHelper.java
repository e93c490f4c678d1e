// Stand-in for the Cosmic platform's business data loading (no cache here: read from the embedded database).
package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
	public static Map<Object, DynamicObject> loadFromCache(String entity, QFilter[] filters) {
		Map<Object, DynamicObject> result = new LinkedHashMap<>();
		for (DynamicObject obj : ORM.load(entity, filters, "id")) {
			result.put(obj.getPkValue(), obj);
		}
		return result;
	}

	public static Map<Object, DynamicObject> loadFromCache(Object[] pks, String entity) {
		return loadFromCache(entity, new QFilter[] { new QFilter("id", "in", pks) });
	}

	public static DynamicObject loadSingleFromCache(String entity, QFilter[] filters) {
		return ORM.load(entity, filters, "id").stream().findFirst().orElse(null);
	}

	public static DynamicObject loadSingleFromCache(Object pk, String entity) {
		return loadSingleFromCache(entity, new QFilter[] { new QFilter("id", "=", pk) });
	}
}
