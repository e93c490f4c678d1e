// Stand-in for the Cosmic platform's entity type helper: the filter grid's columns of an entity type.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.mulentities.QuerySelectField;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.commonfield.Field;

public class EntityTypeUtil {

	public List<Map<String, Object>> getFilterColumns(MainEntityType entityType, boolean includeEntry) {
		List<Map<String, Object>> cols = new ArrayList<>();
		if (entityType instanceof QueryEntityType) {
			for (QuerySelectField field : ((QueryEntityType) entityType).getSelectFields()) {
				cols.add(column(field.getAlias(), field.getDisplayName(), "QuerySelectField"));
			}
			return cols;
		}
		for (EntityItem<?> item : entityType.getFields()) {
			if (item instanceof Field) {
				cols.add(column(item.getKey(), String.valueOf(item.getName()), item.getClass().getSimpleName()));
			}
		}
		return cols;
	}

	private static Map<String, Object> column(String name, String caption, String type) {
		Map<String, Object> col = new HashMap<>();
		col.put("fieldName", name);
		col.put("fieldCaption", caption);
		col.put("fieldType", type);
		return col;
	}
}
