/*
 * Serves as the pagination context for one loop area, bound to the data source given at
 * construction. It stores a remembered data cursor position and a kept data helper. It also stores
 * three flags: one marks the area dead, one asks for it to be revived, and one asks for a second
 * output.
 */
package kd.bos.print.core.model.widget.loop.context;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.execute.ExecuteContext;
import kd.bos.print.core.model.widget.IPaginationSupport;

public class LoopAreaContext extends ExecuteContext implements IPaginationSupport.IPaginationContext {


    /**
     * -1 means no cursor position has been remembered; resetState puts it back to -1.
     */
    private int _dataCursorMemo = -1;

    private IWidgetExecuteHelper.IDataHelper _keepDataHelper;

    /**
     * 是否死的
     */
    private boolean _isDead;

    /**
     * 是否需要复活
     */
    private boolean _requestRelive;

    /**
     * 是否需要第二次出生
     */
    private boolean _requestSecondBirth;

    /**
     * 循环区域数据源
     */
    private String _ds;

    public LoopAreaContext(String ds) {
        this._ds = ds;
    }

    public void setDataCursorMemo(int dataCursorMemo) {
        this._dataCursorMemo = dataCursorMemo;
    }

    public int getDataCursorMemo() {
        return this._dataCursorMemo;
    }

    public void setKeepDataHelper(IWidgetExecuteHelper.IDataHelper dataHelper) {
        this._keepDataHelper = dataHelper;
    }

    public IWidgetExecuteHelper.IDataHelper getKeepDataHelper() {
        return this._keepDataHelper;
    }

    /**
     * Only the cursor memo is reset; the dead, relive and second-birth flags and the kept data
     * helper keep their values.
     */
    public void resetState() {
        this._dataCursorMemo = -1;
    }

    public void dead() {
        this._isDead = true;
    }

    public boolean isDead() {
        return this._isDead;
    }

    /**
     * Clears the dead flag but leaves the relive request set; no method in this class clears
     * _requestRelive.
     */
    public void relive() {
        this._isDead = false;
    }

    /**
     * 是否请求复活
     */
    public boolean isRequestRelive() {
        return this._requestRelive;
    }

    public void requestRelive() {
        this._requestRelive = true;
    }

    /**
     * 请求第二次输出
     */
    public void requestSecondBirth() {
        this._requestSecondBirth = true;
    }
}
