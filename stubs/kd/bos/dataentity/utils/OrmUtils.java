// Stand-in for the Cosmic platform's ORM helpers: the entity type of an ORM class, stored in the table its annotation names.
package kd.bos.dataentity.utils;

import kd.bos.dataentity.metadata.DataEntityTypeAttribute;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class OrmUtils {
	public static DynamicObjectType getDataEntityType(Class<?> type) {
		return new DynamicObjectType(type.getAnnotation(DataEntityTypeAttribute.class).tableName());
	}
}
