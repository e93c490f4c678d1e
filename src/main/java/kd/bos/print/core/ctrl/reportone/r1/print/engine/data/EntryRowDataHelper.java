/*
 * Data helper scoped to one entry row: entry-prefixed fields and fields present in the row come
 * from that row, and everything else goes to the superclass.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.data;

import java.util.Map;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.Field;

/**
 * 分录当前行的取数："分录.字段" 与分录行里有的字段取当前行，其它交给原取数帮助
 */
public class EntryRowDataHelper extends AbstractDataHelper {
	private final String prefix;
	private final Map<String, Field> row;

	public EntryRowDataHelper(IWidgetExecuteHelper.IDataHelper source, String entryKey, Map<String, Field> row) {
		super(source);
		this.prefix = entryKey + ".";
		this.row = row;
	}

	@Override
	public Field getFieldValue(String ds, String field) {
		if (field != null && field.startsWith(prefix)) {
			// With entry key "entry", "entry.qty" looks up "qty" in the row and yields NullField
			// when it is absent, with no fallback to the superclass.
			return PrtDataHelper.getValue(row, field.substring(prefix.length()));
		}
		Field value = field == null ? null : row.get(field);
		return value != null ? value : super.getFieldValue(ds, field);
	}

	@Override
	public boolean isContextRelative() {
		return true;
	}
}
