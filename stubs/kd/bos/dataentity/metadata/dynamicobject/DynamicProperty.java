// Stand-in for the Cosmic platform's simple entity property: a name stored in a column.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicProperty implements IDataEntityProperty {
	private final String name;
	private final String column;

	public DynamicProperty(String name, String column) {
		this.name = name;
		this.column = column;
	}

	public String getName() {
		return name;
	}

	public String getColumn() {
		return column;
	}
}
