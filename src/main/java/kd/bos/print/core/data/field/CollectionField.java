/*
 * Field whose value is a list of entry rows, each mapping field names to Field values.
 */
package kd.bos.print.core.data.field;

import java.util.List;
import java.util.Map;

/**
 * 分录字段：值为分录行，每行是字段名到字段值
 */
public class CollectionField extends Field {
	private static final long serialVersionUID = 1L;
	private final List<Map<String, Field>> rows;

	public CollectionField(List<Map<String, Field>> rows) {
		this.rows = rows;
	}

	@Override
	public List<Map<String, Field>> getValue() {
		return rows;
	}

	/**
	 * The text form is the row count, so three rows print as "3".
	 */
	@Override
	public String toString() {
		return String.valueOf(rows.size());
	}
}
