package kd.bos.print.core.plugin;

import kd.bos.print.core.plugin.event.AfterLoadDataEvent;
import kd.bos.print.core.plugin.event.AfterOutputRowEvent;
import kd.bos.print.core.plugin.event.AfterOutputWidgetEvent;
import kd.bos.print.core.plugin.event.BeforeExportEvent;
import kd.bos.print.core.plugin.event.EndExportEvent;
import kd.bos.print.core.plugin.event.ExpFileEvent;

/**
 * 打印插件基类：按需覆盖事件
 */
public abstract class AbstractPrintPlugin {

	/** 导出前，可改文件名模板 */
	public void beforeExport(BeforeExportEvent evt) {
	}

	/** 每个输出文件生成前，可改文件名 */
	public void beforeExpFile(ExpFileEvent evt) {
	}

	/** 导出结束，带打印结果与总页数 */
	public void endOutput(EndExportEvent evt) {
	}

	/** 数据源取数之后 */
	public void afterLoadData(AfterLoadDataEvent evt) {
	}

	/** 控件输出之后，可换掉输出值 */
	public void afterOutputWidget(AfterOutputWidgetEvent evt) {
	}

	/** 表格输出一行之后，可改各格的样式 */
	public void afterOutputRow(AfterOutputRowEvent evt) {
	}
}
