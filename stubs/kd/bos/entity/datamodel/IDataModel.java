// Stand-in for the Cosmic platform's form data model: field values and entry rows.
package kd.bos.entity.datamodel;

public interface IDataModel {
	Object getValue(String key);

	Object getValue(String key, int row);

	void setValue(String key, Object value);

	void setValue(String key, Object value, int row);

	int getEntryCurrentRowIndex(String entryKey);

	void setEntryCurrentRowIndex(String entryKey, int row);

	int createNewEntryRow(String entryKey);

	void deleteEntryRow(String entryKey, int row);
}
