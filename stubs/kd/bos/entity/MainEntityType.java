// Stand-in for the Cosmic platform's runtime entity type, built from an entity metadata: its fields.
package kd.bos.entity;

import java.util.List;

import kd.bos.metadata.entity.EntityItem;

public class MainEntityType {
	private final List<EntityItem<?>> fields;

	public MainEntityType(List<EntityItem<?>> fields) {
		this.fields = fields;
	}

	List<EntityItem<?>> getFields() {
		return fields;
	}
}
