/*
 * Print plugin that, before the data visitor is set up, raises the maximum entry size for a single
 * call to 200000.
 */
package kd.bos.print.business.testplugin;

import kd.bos.print.core.plugin.AbstractPrintSeniorPlugin;
import kd.bos.print.core.plugin.event.DataVisitorEvent;

/**
 * 修改单次调用的最大数量
 */
public class ChangeBatchPrintTestPlugin extends AbstractPrintSeniorPlugin {

    @Override
    public void beforeInitDataVisitor(DataVisitorEvent event) {
        event.setMaxEntrySize(200000);
    }


}
