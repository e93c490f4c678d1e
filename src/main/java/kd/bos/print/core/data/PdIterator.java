/*
 * Forward-only cursor over a list of rows that keeps its position between calls, so a caller can
 * stop and later resume from the next row.
 */
package kd.bos.print.core.data;

import java.util.List;
import java.util.Map;

import kd.bos.print.core.data.field.Field;

/**
 * 数据行游标：循环区、表格跨页时从停下的行继续
 */
public class PdIterator {
	private final List<Map<String, Field>> rows;
	/**
	 * -1 means no row has been returned yet; next() pre-increments, so the first call returns
	 * index 0.
	 */
	private int cursor = -1;

	public PdIterator(List<Map<String, Field>> rows) {
		this.rows = rows;
	}

	public boolean hasNext() {
		return cursor + 1 < rows.size();
	}

	/**
	 * Call only after hasNext() returns true, since the list lookup fails past the end.
	 */
	public Map<String, Field> next() {
		return rows.get(++cursor);
	}
}
