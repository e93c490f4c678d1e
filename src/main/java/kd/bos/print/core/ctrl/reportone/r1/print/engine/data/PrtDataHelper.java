/*
 * Reads fields from named data sources at one row index, shared by all of them and set by setRow;
 * a missing source, row or field yields NullField.get() instead of null.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.field.CollectionField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.NullField;

/**
 * 按数据源取当前行（当前单据）的字段；"分录.字段" 取分录首行的字段
 */
public class PrtDataHelper implements IWidgetExecuteHelper.IDataHelper {
	private final Map<String, PrtDataSource> dataSources = new HashMap<>();
	private int row;

	public PrtDataHelper(List<PrtDataSource> dataSources) {
		for (PrtDataSource ds : dataSources) {
			// Sources with the same name overwrite each other, and the last one wins.
			this.dataSources.put(ds.getDsName(), ds);
		}
	}

	/** 切到第 row 张单据 */
	public void setRow(int row) {
		this.row = row;
	}

	@Override
	public Field getFieldValue(String ds, String field) {
		PrtDataSource source = dataSources.get(ds);
		if (source == null || row >= source.getRows().size()) {
			return NullField.get();
		}
		return getValue(source.getRows().get(row), field);
	}

	/** 行里的字段；"分录.字段" 取分录首行的 */
	public static Field getValue(Map<String, Field> row, String field) {
		Field value = row.get(field);
		int dot = field == null ? -1 : field.indexOf('.');
		// The dotted form is tried only when the full key is missing and the dot is not first, so
		// a key literally named "entry.qty" takes precedence.
		if (value == null && dot > 0) {
			Field entries = row.get(field.substring(0, dot));
			if (entries instanceof CollectionField && !((CollectionField) entries).getValue().isEmpty()) {
				// Reads only entry row 0: "entry.qty" takes qty from the first entry, or the null
				// field when the entry list is empty.
				value = ((CollectionField) entries).getValue().get(0).get(field.substring(dot + 1));
			}
		}
		return value == null ? NullField.get() : value;
	}

	@Override
	public boolean isContextRelative() {
		return false;
	}

	@Override
	public int getRowsCount(String ds) {
		PrtDataSource source = dataSources.get(ds);
		return source == null ? 0 : source.getRows().size();
	}
}
