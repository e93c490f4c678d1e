// Stand-in for the Cosmic platform's runtime entity type, built from an entity metadata: its number and fields.
package kd.bos.entity;

import java.util.List;

import kd.bos.metadata.entity.EntityItem;

public class MainEntityType {
	private final String name;
	private final List<EntityItem<?>> fields;

	public MainEntityType(String name, List<EntityItem<?>> fields) {
		this.name = name;
		this.fields = fields;
	}

	public String getName() {
		return name;
	}

	List<EntityItem<?>> getFields() {
		return fields;
	}
}
