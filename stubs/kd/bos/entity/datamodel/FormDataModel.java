// Stand-in for the Cosmic platform's data model of a form: head values in its data entity (a bill's, loaded by pk
// with its entry rows, or the form's own), entry rows as maps (an entry field is read from the form's one entry).
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class FormDataModel implements IDataModel {
	private DynamicObject dataEntity = new DynamicObject(new DynamicObjectType(null));
	private MainEntityType dataEntityType;
	public final Map<String, List<Map<String, Object>>> entries = new LinkedHashMap<>();
	private final Map<String, Integer> currentRows = new HashMap<>();

	/** the bill of the entity with that primary key */
	public void load(String entityId, Object pk) {
		dataEntityType = EntityMetadataCache.getDataEntityType(entityId);
		dataEntity = BusinessDataServiceHelper.loadSingleFromCache(pk, entityId);
	}

	public DynamicObject getDataEntity() {
		return dataEntity;
	}

	public MainEntityType getDataEntityType() {
		return dataEntityType;
	}

	public Object getValue(String key) {
		return dataEntity.get(key);
	}

	public void setValue(String key, Object value) {
		dataEntity.set(key, value);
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
