// Stand-in for the Cosmic platform's filter grid: records what it was set up with.
package kd.bos.form.control;

import java.util.List;
import java.util.Map;

public class FilterGrid extends Control {
	public List<?> fieldColumns;
	public List<String> filterFieldKeys;
	public List<Map<String, Object>> filterColumns;
	public String entityNumber;

	public FilterGrid(String key) {
		super(key);
	}

	public void setFieldColumns(List<?> fieldColumns) {
		this.fieldColumns = fieldColumns;
	}

	public void setFilterFieldKeys(List<String> keys) {
		this.filterFieldKeys = keys;
	}

	public void setFilterColumns(List<Map<String, Object>> columns) {
		this.filterColumns = columns;
	}

	public void setEntityNumber(String entityNumber) {
		this.entityNumber = entityNumber;
	}
}
