// Stand-in for the Cosmic platform's basedata property: a column holding the id of a row of another entity.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.orm.ORM;

public class BasedataProp extends DynamicProperty {
	private final String baseEntityId;

	public BasedataProp(String name, String column, String baseEntityId) {
		super(name, column);
		this.baseEntityId = baseEntityId;
	}

	public String getBaseEntityId() {
		return baseEntityId;
	}

	public DynamicObjectType getDynamicComplexPropertyType() {
		return ORM.type(baseEntityId);
	}
}
