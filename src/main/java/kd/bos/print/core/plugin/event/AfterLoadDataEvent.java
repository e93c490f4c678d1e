/*
 * Holds the data source that has finished loading, for plugins' afterLoadData; it is read-only.
 */
package kd.bos.print.core.plugin.event;

import kd.bos.print.core.data.datasource.PrtDataSource;

/**
 * 数据源取数之后
 */
public class AfterLoadDataEvent {
	private final PrtDataSource dataSource;

	public AfterLoadDataEvent(PrtDataSource dataSource) {
		this.dataSource = dataSource;
	}

	public PrtDataSource getDataSource() {
		return dataSource;
	}
}
