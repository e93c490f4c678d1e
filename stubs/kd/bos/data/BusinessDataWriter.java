// Stand-in for the Cosmic platform's data writer: deletes rows of an entity type by primary key.
package kd.bos.data;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataWriter {
	public static void delete(DynamicObjectType type, Object[] pks) {
		ORM.delete(type.getAlias(), new QFilter[] { new QFilter("id", "in", pks) });
	}
}
