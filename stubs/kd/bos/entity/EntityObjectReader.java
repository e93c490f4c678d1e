// Stand-in for the Cosmic platform's entity object reader: numbers of the entities of an app or of a cloud's apps.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class EntityObjectReader {

	public static Collection<String> loadEntityNumbersInCloud(String cloudId, QFilter[] filters) {
		List<String> numbers = new ArrayList<>();
		for (DynamicObject app : QueryServiceHelper.query("bos_devportal_bizapp", "id",
				new QFilter[] { new QFilter("bizcloud", "=", cloudId) })) {
			numbers.addAll(loadEntityNumbersInApp(app.getString("id"), filters));
		}
		return numbers;
	}

	public static Collection<String> loadEntityNumbersInApp(String appId, QFilter[] filters) {
		List<QFilter> all = new ArrayList<>(List.of(filters));
		all.add(new QFilter("bizappid", "=", appId));
		List<String> numbers = new ArrayList<>();
		for (DynamicObject entity : QueryServiceHelper.query("bos_entityobject", "number", all.toArray(new QFilter[0]))) {
			numbers.add(entity.getString("number"));
		}
		return numbers;
	}
}
