/*
 * Holds the printer control passed in through setPrinterCtrl and exposes static switches read from
 * a NoteConfig.properties resource that is loaded once and cached in a static field.
 * getMaxPagesLimit, isShowMarginPanel and isExportExcel each read through getNoteConfig, so
 * whichever of them runs first triggers the load. runPrintCtrl names the print job and prints
 * directly only when no printer dialog is asked for.
 */
package kd.bos.print.core.ctrl.kdf.form2.ui;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.GlobalLocator;
import kd.bos.print.core.ctrl.print.KDPrinter;

/**
 * 打印控件的抽象<br>
 * 
 * 
 */
public abstract class AbstractNotePrint implements INotePrintHelper
{
    // 日志
    public static final Log log = LogFactory.getLog(AbstractNotePrint.class);

    /** 自定义打印参数设置 */
    private static Properties noteProperties = null;

    private KDPrinter _ctrlPrint;

    /**
     * 获取 note 配置文件
     * 
     * @return Properties
     */
    private synchronized static Properties getNoteConfig()
    {
        // The cache is assigned before the stream is opened, so a missing resource leaves an empty
        // Properties that is never reloaded; synchronized stops two threads from loading at the
        // same time.
        if (noteProperties == null)
        {
            noteProperties = new Properties();
            final InputStream is = GlobalLocator.getInstance().locateResourceFileStream("/client/NoteConfig.properties");
            if (is != null)
            {
                noteProperties.clear();
                try
                {
                    noteProperties.load(is);
                }
                catch (final IOException e)
                {
                    // A read failure is only logged, and the partly filled or empty set stays
                    // cached, so each later lookup falls back to its default.
                    log.error("读取套打参数设置文件失败", e);
                }
                finally
                {
                    try
                    {
                        is.close();
                    }
                    catch (final IOException e)
                    {
                        log.debug("关闭输入流失败" + e);
                    }

                }
            }
        }
        return noteProperties;
    }

    @Override
    public void setPrinterCtrl(final KDPrinter printer)
    {
        _ctrlPrint = printer;
    }

    public KDPrinter getPrinterCtrl()
    {
        return _ctrlPrint;
    }

    /**
     * isPreview and owner are not read; when isShowPrinterDialog is true nothing is printed, and
     * the result is -1 in both cases.
     */
    public static int runPrintCtrl(final KDPrinter printer, final boolean isPreview, final boolean isShowPrinterDialog,
            final Component owner, final String title)
    {
        printer.getPrintConfig().setPrintJobName(title);
        if (!isShowPrinterDialog)
        {
            printer.printDirect();
        }
        return -1;
    }

    /**
     * 获取最大页数限制
     * 
     * @return 最大页数
     */
    public synchronized static int getMaxPagesLimit()
    {
        final String value = getNoteConfig().getProperty("MaxPagesLimit");
        // 10000 pages is used when the key is absent or not an integer, e.g. "abc" logs the parse
        // error and 10000 is returned.
        int result = 10000;
        if (value != null)
        {
            try
            {
                result = Integer.parseInt(value);

            }
            catch (final NumberFormatException e)
            {
                log.error(e.getMessage());
            }
        }
        return result;
    }

    /**
     * 打印预览的时候是否显示页边距
     * 
     * @return true：显示；false：不显示
     */
    protected synchronized boolean isShowMarginPanel()
    {
        final String value = getNoteConfig().getProperty("ShowMarginPanel");
        // equalsIgnoreCase on a null value gives false, so an absent key means false, while "TRUE"
        // counts as true.
        return "true".equalsIgnoreCase(value);
    }

    /**
     * 打印预览的时候是否导出Excel。可以在NoteConfig.properties文件中进行配置
     * 
     * @return true：导出，false：不导出
     */
    public synchronized static boolean isExportExcel()
    {
        final String value = getNoteConfig().getProperty("ExportExcel");
        return "true".equalsIgnoreCase(value);
    }

}
