// Stand-in for the Cosmic platform's runtime entity type, built from an entity metadata: its number, fields and
// primary key ("id").
package kd.bos.entity;

import java.util.List;

import kd.bos.entity.property.PKFieldProp;
import kd.bos.metadata.entity.EntityItem;

public class MainEntityType {
	private final String name;
	private final List<EntityItem<?>> fields;

	public MainEntityType(List<EntityItem<?>> fields) {
		this(null, fields);
	}

	public MainEntityType(String name, List<EntityItem<?>> fields) {
		this.name = name;
		this.fields = fields;
	}

	public String getName() {
		return name;
	}

	public PKFieldProp getPrimaryKey() {
		return new PKFieldProp("id");
	}

	List<EntityItem<?>> getFields() {
		return fields;
	}
}
