// Stand-in for the Cosmic platform's query filter: "property op value", made into a SQL condition on the entity's
// columns (f + property) with =, != and in; and() joins another filter.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kd.bos.orm.ORM;

public class QFilter {
	private final String property;
	private final String cp;
	private final Object value;
	private final List<QFilter> ands = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public QFilter and(QFilter filter) {
		ands.add(filter);
		return this;
	}

	private String toSql(List<Object> params) {
		StringBuilder sql = new StringBuilder(condition(params));
		for (QFilter and : ands) {
			sql.append(" and ").append(and.toSql(params));
		}
		return sql.toString();
	}

	private String condition(List<Object> params) {
		String column = ORM.column(property);
		if ("in".equals(cp)) {
			Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
			if (values.isEmpty()) {
				return "1=0";
			}
			params.addAll(values);
			return column + " in (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
		}
		boolean not = "!=".equals(cp);
		if (value == null) {
			return column + (not ? " is not null" : " is null");
		}
		params.add(value);
		return column + (not ? " <> ?" : " = ?");
	}

	/** the where clause of the filters given (null ones skipped), "" when none */
	public static String where(QFilter[] filters, List<Object> params) {
		List<String> conditions = new ArrayList<>();
		for (int i = 0; filters != null && i < filters.length; i++) {
			if (filters[i] != null) {
				conditions.add(filters[i].toSql(params));
			}
		}
		return conditions.isEmpty() ? "" : " where " + String.join(" and ", conditions);
	}
}
