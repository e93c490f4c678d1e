/*
 * Exports a printer's output to PDF or Excel. Each export first readies the printer with
 * preParePrint, then lets a print plugin rewrite the file name, and finally hands both to a new
 * PdfExport or XlsExport.
 */
package kd.bos.print.core.ctrl.print.io;

import java.io.OutputStream;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.plugin.PrintPluginProxy;
import kd.bos.print.core.plugin.event.BeforeExportEvent;

public class IOManager {

    private static final Log log = LogFactory.getLog(IOManager.class);

    private KDPrinter printer;

    public IOManager(KDPrinter printer) {
        this.printer = printer;
    }

    public void exportToPdf(String fileName) {
        printer.preParePrint();
        PdfExport export = new PdfExport();
        export.export(getFileName(fileName), printer);
    }

    public void exportToXls(String fileName) {
        printer.preParePrint();
        XlsExport export = new XlsExport();
        export.export(getFileName(fileName), printer);
    }

    private String getFileName(String fileName) {
        // A before-export event carries the name to the plugin proxy, and the name the event holds
        // afterwards is used; without a proxy the name is returned unchanged.
        PrintPluginProxy pluginProxy = ExecuteContext.get().getPluginProxy();
        if (pluginProxy != null) {
            BeforeExportEvent evt = new BeforeExportEvent();
            evt.setFileTplName(fileName);
            pluginProxy.fireBeforeExport(evt);
            fileName = evt.getFileTplName();
        }
        return fileName;
    }

    /**
     * These overloads ignore the stream and delegate to the name-based exports, this one with an
     * empty name.
     */
    @Deprecated
    public void exportToPdf(OutputStream os) {
        exportToPdf("");
    }

    @Deprecated
    public void exportToPdf(String fileName, OutputStream os) {
        exportToPdf(fileName);
    }

    @Deprecated
    public void exportToXls(String fileName, OutputStream os) {
        exportToXls(fileName);
    }
}
