// Stand-in for the Cosmic platform's entity type: its name, table, primary key and properties (names ignore case).
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicObjectType {
	private final String name;
	private final String tableName;
	private final Map<String, IDataEntityProperty> properties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, IDataEntityProperty> ordered = new LinkedHashMap<>();

	public DynamicObjectType(String name, String tableName) {
		this.name = name;
		this.tableName = tableName;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return tableName;
	}

	public void addProperty(IDataEntityProperty property) {
		properties.put(property.getName(), property);
		ordered.put(property.getName(), property);
	}

	public IDataEntityProperty getProperty(String name) {
		return properties.get(name);
	}

	public Collection<IDataEntityProperty> getProperties() {
		return ordered.values();
	}
}
