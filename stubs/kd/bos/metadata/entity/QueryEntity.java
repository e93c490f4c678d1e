// Stand-in for the Cosmic platform's query entity: the root of a query entity metadata, with its select fields.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.mulentities.QuerySelectField;

public class QueryEntity extends MainEntity {
	private final List<QuerySelectField> selectFields = new ArrayList<>();

	public List<QuerySelectField> getSelectFields() {
		return selectFields;
	}
}
