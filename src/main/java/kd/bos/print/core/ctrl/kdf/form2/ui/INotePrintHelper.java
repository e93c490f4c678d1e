package kd.bos.print.core.ctrl.kdf.form2.ui;

import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.printjob.IPrintJob;

/**
 * 表单套打的提供者<br>
 * 
 * 
 */
public interface INotePrintHelper
{
    /** 隐藏层层号 */
    int HIDDEN_LAYER = 1;

    /**
     * 设置打印控件
     * 
     * @param ctrl
     *            控件
     */
    void setPrinterCtrl(kd.bos.print.core.ctrl.print.KDPrinter ctrl);

    /**
     * 创建打印任务
     * 
     * @param data
     *            打印数据
     * @return 打印任务
     */
    IPrintJob createPrintJob(Object data);

    /**
     * 是否跨打
     * 
     * @param isCrossPrint
     *            是否跨打
     */
    void setCrossPrint(boolean isCrossPrint);
}
