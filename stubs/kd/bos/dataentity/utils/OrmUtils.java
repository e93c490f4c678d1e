// Stand-in for the Cosmic platform's ORM helpers: the entity type of an ORM class, found by its table annotation.
package kd.bos.dataentity.utils;

import kd.bos.dataentity.metadata.DataEntityTypeAttribute;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.ORM;

public class OrmUtils {
	public static DynamicObjectType getDataEntityType(Class<?> type) {
		return ORM.typeOfTable(type.getAnnotation(DataEntityTypeAttribute.class).tableName());
	}
}
