/*
 * Passed to senior plugins before loading starts, exposing the data source and an adjustable entry
 * limit.
 */
package kd.bos.print.core.plugin.event;

import kd.bos.print.core.data.datasource.PrtDataSource;

/**
 * 数据源开始取数之前：可改单次取分录的最大数量
 */
public class DataVisitorEvent {
	private final PrtDataSource dataSource;
	/**
	 * Defaults to 10000; the setter accepts any int.
	 */
	private int maxEntrySize = 10000;

	public DataVisitorEvent(PrtDataSource dataSource) {
		this.dataSource = dataSource;
	}

	public PrtDataSource getDataSource() {
		return dataSource;
	}

	public int getMaxEntrySize() {
		return maxEntrySize;
	}

	/** 单次调用取分录的最大数量 */
	public void setMaxEntrySize(int maxEntrySize) {
		this.maxEntrySize = maxEntrySize;
	}
}
