/*
 * Main data source whose rows either come from a caller-supplied list or are loaded through a
 * RowLoader keyed by form id and primary keys. With a loader, rows stay null until initDataVisitor
 * runs, so it must be called before getRows. With a list, initDataVisitor leaves the given rows
 * untouched.
 */
package kd.bos.print.core.data.datasource;

import java.util.List;
import java.util.Map;

import kd.bos.print.core.data.field.Field;

/**
 * 主数据源：一张单据一行，分录为 CollectionField
 */
public class MainDataSource extends PrtDataSource {

	/**
	 * 按单据主键取数；分录每次最多取 maxEntrySize 条，直到取完
	 */
	public interface RowLoader {
		List<Map<String, Field>> load(String formId, List<Object> pkIds, int maxEntrySize);
	}

	private final String formId;
	private final List<Object> pkIds;
	private final RowLoader loader;
	private List<Map<String, Field>> rows;

	public MainDataSource(String dsName, String formId, List<Object> pkIds, RowLoader loader) {
		super(dsName);
		this.formId = formId;
		this.pkIds = pkIds;
		this.loader = loader;
	}

	public MainDataSource(String dsName, String formId, List<Map<String, Field>> rows) {
		// A null loader makes initDataVisitor do nothing, so the rows assigned next are kept.
		this(dsName, formId, null, null);
		this.rows = rows;
	}

	public String getFormId() {
		return formId;
	}

	@Override
	public DsType getDsType() {
		return DsType.MAIN;
	}

	@Override
	public void initDataVisitor(int maxEntrySize) {
		if (loader != null) {
			rows = loader.load(formId, pkIds, maxEntrySize);
		}
	}

	@Override
	public List<Map<String, Field>> getRows() {
		return rows;
	}
}
