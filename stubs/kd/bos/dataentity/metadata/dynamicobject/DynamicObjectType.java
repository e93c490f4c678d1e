// Stand-in for the Cosmic platform's entity type: its table and properties.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicObjectType {
	private final String tableName;
	private final Map<String, IDataEntityProperty> properties = new LinkedHashMap<>();

	public DynamicObjectType(String tableName) {
		this.tableName = tableName;
	}

	public String getAlias() {
		return tableName;
	}

	/** the route key of the database that holds the table: every entity's table is in the basedata route here */
	public String getDBRouteKey() {
		return "basedata";
	}

	public void addProperty(IDataEntityProperty property) {
		properties.put(property.getName(), property);
	}

	public IDataEntityProperty getProperty(String name) {
		return properties.get(name);
	}

	public Collection<IDataEntityProperty> getProperties() {
		return properties.values();
	}
}
