// Stand-in for the Cosmic platform's form data model: the data entity with its type, field values and entry rows.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;

public interface IDataModel {
	DynamicObject getDataEntity();

	MainEntityType getDataEntityType();

	Object getValue(String key);

	Object getValue(String key, int row);

	void setValue(String key, Object value);

	void setValue(String key, Object value, int row);

	int getEntryCurrentRowIndex(String entryKey);

	void setEntryCurrentRowIndex(String entryKey, int row);

	int createNewEntryRow(String entryKey);

	void deleteEntryRow(String entryKey, int row);
}
