/*
 * Base type for print data sources: each has a name and a type, and subclasses load their rows in
 * initDataVisitor and return them from getRows.
 */
package kd.bos.print.core.data.datasource;

import java.util.List;
import java.util.Map;

import kd.bos.print.core.data.field.Field;

/**
 * 打印数据源：模板控件按数据源标识取它的行
 */
public abstract class PrtDataSource {
	private final String dsName;

	protected PrtDataSource(String dsName) {
		this.dsName = dsName;
	}

	public String getDsName() {
		return dsName;
	}

	public abstract DsType getDsType();

	/**
	 * 初始化取数：每次最多取 maxEntrySize 条分录
	 */
	public abstract void initDataVisitor(int maxEntrySize);

	/** 已取出的行 */
	public abstract List<Map<String, Field>> getRows();
}
