// Stand-in for the Cosmic platform's collection property: the entry rows of an entity, of their own type.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicCollectionProperty implements IDataEntityProperty {
	private final String name;
	private final DynamicObjectType itemType;

	public DynamicCollectionProperty(String name, DynamicObjectType itemType) {
		this.name = name;
		this.itemType = itemType;
	}

	public String getName() {
		return name;
	}

	public DynamicObjectType getItemType() {
		return itemType;
	}
}
