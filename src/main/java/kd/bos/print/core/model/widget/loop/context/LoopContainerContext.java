/*
 * Execution context for a loop container that only carries the blank-row flag required by
 * IBlankRowContext; the flag starts false and is set through setBlankRow and read through
 * isBlankRow.
 */
package kd.bos.print.core.model.widget.loop.context;

import kd.bos.print.core.execute.ExecuteContext;
import kd.bos.print.core.model.widget.grid.datagrid.context.IBlankRowContext;

public class LoopContainerContext extends ExecuteContext implements IBlankRowContext {

    private boolean _isBlankRow;

    @Override
    public void setBlankRow(boolean isBlankRow) {
        _isBlankRow = isBlankRow;
    }

    public boolean isBlankRow() {
        return _isBlankRow;
    }
}
