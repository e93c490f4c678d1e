package kd.bos.print.core.data.datasource;

/**
 * 数据源类型
 */
public enum DsType {
	/** 主数据源：打印的单据 */
	MAIN
}
