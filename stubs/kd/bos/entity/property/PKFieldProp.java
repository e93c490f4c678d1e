// Stand-in for the Cosmic platform's primary key property: its name, and whether a value is an empty key
// (null, blank or 0).
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class PKFieldProp implements IDataEntityProperty {
	private final String name;

	public PKFieldProp(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ValueComparator getValueComparator() {
		return value -> value == null || value.toString().isBlank() || value instanceof Number && ((Number) value).longValue() == 0;
	}

	/** compareValue answers true for an empty key */
	public interface ValueComparator {
		boolean compareValue(Object value);
	}
}
