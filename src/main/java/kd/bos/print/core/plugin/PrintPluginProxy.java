/*
 * Passes each print-lifecycle event to the registered plugins one after another, in list order,
 * all on the same event object. A change one plugin makes to the event is therefore seen by the
 * plugins after it and by the caller once the fire method returns. An exception from a plugin ends
 * the loop and reaches the caller.
 */
package kd.bos.print.core.plugin;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.plugin.event.AfterLoadDataEvent;
import kd.bos.print.core.plugin.event.AfterOutputRowEvent;
import kd.bos.print.core.plugin.event.AfterOutputWidgetEvent;
import kd.bos.print.core.plugin.event.BeforeExportEvent;
import kd.bos.print.core.plugin.event.DataVisitorEvent;
import kd.bos.print.core.plugin.event.EndExportEvent;
import kd.bos.print.core.plugin.event.ExpFileEvent;

/**
 * 打印插件代理：把事件依次发给注册的插件
 */
public class PrintPluginProxy {
	private final List<AbstractPrintPlugin> plugins;

	public PrintPluginProxy(List<AbstractPrintPlugin> plugins) {
		// The list is copied, so later changes to the caller's list do not change who is notified.
		this.plugins = new ArrayList<>(plugins);
	}

	public void fireBeforeExport(BeforeExportEvent evt) {
		for (AbstractPrintPlugin plugin : plugins)
			plugin.beforeExport(evt);
	}

	public void fireBeforeExpFile(ExpFileEvent evt) {
		for (AbstractPrintPlugin plugin : plugins)
			plugin.beforeExpFile(evt);
	}

	public void fireEndOutput(EndExportEvent evt) {
		for (AbstractPrintPlugin plugin : plugins)
			plugin.endOutput(evt);
	}

	public void fireBeforeInitDataVisitor(DataVisitorEvent evt) {
		// Only AbstractPrintSeniorPlugin instances receive this event; other plugins are skipped.
		for (AbstractPrintPlugin plugin : plugins)
			if (plugin instanceof AbstractPrintSeniorPlugin)
				((AbstractPrintSeniorPlugin) plugin).beforeInitDataVisitor(evt);
	}

	public void fireAfterLoadData(AfterLoadDataEvent evt) {
		for (AbstractPrintPlugin plugin : plugins)
			plugin.afterLoadData(evt);
	}

	public void fireAfterOutputWidget(AfterOutputWidgetEvent evt) {
		for (AbstractPrintPlugin plugin : plugins)
			plugin.afterOutputWidget(evt);
	}

	public void fireAfterOutputRow(AfterOutputRowEvent evt) {
		for (AbstractPrintPlugin plugin : plugins)
			plugin.afterOutputRow(evt);
	}
}
