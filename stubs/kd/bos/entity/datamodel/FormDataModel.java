// Stand-in for the Cosmic platform's data model of a dynamic form: head values in a map, entry rows as maps
// (an entry field is read from the form's one entry).
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormDataModel implements IDataModel {
	private final Map<String, Object> values = new HashMap<>();
	public final Map<String, List<Map<String, Object>>> entries = new LinkedHashMap<>();
	private final Map<String, Integer> currentRows = new HashMap<>();

	public Object getValue(String key) {
		return values.get(key);
	}

	public void setValue(String key, Object value) {
		values.put(key, value);
	}

	private List<Map<String, Object>> rows() {
		return entries.values().iterator().next();
	}

	public Object getValue(String key, int row) {
		return rows().get(row).get(key);
	}

	public void setValue(String key, Object value, int row) {
		rows().get(row).put(key, value);
	}

	public int getEntryCurrentRowIndex(String entryKey) {
		return currentRows.getOrDefault(entryKey, -1);
	}

	public void setEntryCurrentRowIndex(String entryKey, int row) {
		currentRows.put(entryKey, row);
	}

	public int createNewEntryRow(String entryKey) {
		List<Map<String, Object>> rows = entries.computeIfAbsent(entryKey, k -> new ArrayList<>());
		rows.add(new HashMap<>());
		return rows.size() - 1;
	}

	public void deleteEntryRow(String entryKey, int row) {
		entries.get(entryKey).remove(row);
	}
}
