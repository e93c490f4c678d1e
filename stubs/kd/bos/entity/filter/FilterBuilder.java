// Stand-in for the Cosmic platform's filter builder: a filter condition on an entity made into one QFilter (its rows
// joined with and; null when there are none).
package kd.bos.entity.filter;

import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class FilterBuilder {
	private final FilterCondition condition;
	private QFilter filter;

	public FilterBuilder(MainEntityType entityType, FilterCondition condition, boolean ignoreUnknownField) {
		this.condition = condition;
	}

	public void buildFilter(boolean ignoreUnknownField) {
		filter = null;
		for (SimpleFilterRow row : condition.getFilterRow()) {
			QFilter rowFilter = new QFilter(row.getFieldName(), row.getCompareType(),
					"in".equals(row.getCompareType()) ? row.getValue() : row.getValue().get(0));
			filter = filter == null ? rowFilter : filter.and(rowFilter);
		}
	}

	public QFilter getQFilter() {
		return filter;
	}
}
