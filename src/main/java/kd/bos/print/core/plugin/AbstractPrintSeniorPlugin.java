package kd.bos.print.core.plugin;

import kd.bos.print.core.plugin.event.DataVisitorEvent;

/**
 * 高级打印插件：还能控制取数
 */
public abstract class AbstractPrintSeniorPlugin extends AbstractPrintPlugin {

	/** 数据源开始取数之前 */
	public void beforeInitDataVisitor(DataVisitorEvent evt) {
	}
}
