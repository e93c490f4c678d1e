// Stand-in for the Cosmic platform's runtime type of a query entity: its select fields.
package kd.bos.entity;

import java.util.List;

import kd.bos.entity.mulentities.QuerySelectField;

public class QueryEntityType extends MainEntityType {
	private final List<QuerySelectField> selectFields;

	public QueryEntityType(List<QuerySelectField> selectFields) {
		super(List.of());
		this.selectFields = selectFields;
	}

	public List<QuerySelectField> getSelectFields() {
		return selectFields;
	}
}
