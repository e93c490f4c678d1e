/*
 * Runs an export as a template: begin, then one exportPaper call per paper taken from the
 * printer's ControlPrint, then end. Print temp files are cleared in a finally block whether or not
 * the export succeeds. Subclasses supply exportPaper and may override begin and end, which do
 * nothing here.
 */
package kd.bos.print.core.ctrl.print.io;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.control.ControlPrint;
import kd.bos.print.core.ctrl.print.util.TempFileUtil;
import kd.bos.print.core.model.ui.component.Paper;

public abstract class AbstractExport {
    private static final Log log = LogFactory.getLog(AbstractExport.class);

    public void begin(String fileNamePre, KDPrinter printer) {

    }

    public void export(String fileNamePre, KDPrinter printer) {
        try {
            begin(fileNamePre, printer);
            ControlPrint cPrint = printer.getControlPrint();
            int index = 0;
            // Papers are fetched by rising index until getPaper returns null, so no page count is
            // needed; a null at index 0 exports nothing but still runs end.
            while (true) {
                Paper paper = cPrint.getPaper(index);
                if (paper != null) {
                    exportPaper(paper, fileNamePre, index);
                    index++;
                    log.info("PDF输出--已输出第 " + index + " 页");
                } else {
                    break;
                }
            }
            end();
        } finally {
            clearTempFile(printer);
        }
    }

    public void end() {

    }

    protected abstract void exportPaper(Paper paper, String fileNamePre,
                                        int index);
    
    /**
     * 清理打印相关的临时文件
     */
    protected void clearTempFile(KDPrinter printer){
        // Each task's page provider clears its temp files, and the temp dir is cleared on every
        // pass. Errors are only logged, so a cleanup failure cannot replace an exception already
        // leaving export.
        try {
            int jobCount = printer.getPrintJob().getTaskCount();
            for(int i = 0; i < jobCount; i++){
                printer.getPrintJob().getPrintJob(i).getPageProvider().clearTempFile();
                boolean result = TempFileUtil.clearPrintTempFileDir();
                log.info("清理打印创建的临时文件，清除结果为：" + result);
            }
        } catch (Exception ignore) {
            log.error("清理打印创建的临时文件失败：", ignore);
        }
    }
}
