// Stand-in for the Cosmic platform's delete service: deletes the entity's rows that pass the filters.
package kd.bos.servicehelper.operation;

import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class DeleteServiceHelper {
	public static int delete(String entity, QFilter[] filters) {
		return ORM.delete(ORM.table(entity), filters);
	}
}
