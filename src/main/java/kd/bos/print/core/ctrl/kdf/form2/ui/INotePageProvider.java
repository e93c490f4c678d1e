package kd.bos.print.core.ctrl.kdf.form2.ui;

import kd.bos.print.core.ctrl.print.printjob.IPageProvider;

/**
 * 打印的时候指定页的接口<br>
 * 
 * 
 */
public interface INotePageProvider extends IPageProvider
{

    /**
     * 设置监听器
     * 
     * @param l
     *            监听器
     */
    void setListener(INotePageProviderListener l);

    /**
     * 强制停止<br>
     * 如果当前provider正在运行，则停止掉当前provider
     */
    void forceStop();

    /**
     * 监听器，处理第一页已经准备完毕，一些通知或者处理工作可以准备，如：当前打印的页码信息，预打印需要用到的一些设置等。
     * 
     */
    public static interface INotePageProviderListener
    {

        /**
         * 第一页已经准备完毕，预览或者打印的时候的一些初始化工作可以制备
         */
        void firstPagePrepared();

        /**
         * 当前打印被取消了
         */
        void cancelBeforeOutput();

    }

}
