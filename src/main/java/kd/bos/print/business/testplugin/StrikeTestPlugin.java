/*
 * Print plugin that, for each output grid row, strikes through the second cell when the first cell
 * is bound to the seq field and prints "1".
 */
package kd.bos.print.business.testplugin;

import kd.bos.print.core.model.widget.StyleKey;
import kd.bos.print.core.plugin.AbstractPrintPlugin;
import kd.bos.print.core.plugin.event.AfterOutputRowEvent;
import kd.bos.print.core.plugin.event.bo.PWGridCellBo;

public class StrikeTestPlugin extends AbstractPrintPlugin {

    public void afterOutputRow(AfterOutputRowEvent evt) {

        PWGridCellBo cell0 = evt.getCell(0);
        // Rows whose first cell is not bound to seq are skipped, so other grids stay unchanged.
        if(!"seq".equals(cell0.getBindField())){
            return;
        }
        String seq = cell0.getOutputText();
        if(!"1".equals(seq)){
            return;
        }
        evt.getCell(1).setStyle(StyleKey.FONT_STRIKETHROUGH,Boolean.TRUE);
    }
}
