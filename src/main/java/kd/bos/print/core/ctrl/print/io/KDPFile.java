package kd.bos.print.core.ctrl.print.io;

import java.io.IOException;

import kd.bos.print.core.ctrl.print.ConfigManager;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.printjob.IPrintJob;
import kd.bos.print.core.model.ui.component.Page;

public class KDPFile {
    public final static String VERSION = "1.0";

    public final static String T_KDP = "kdp";

    public final static String A_PAGECOUNT = "pageCount";

    IndexAccessFile indexFileWriter;

    public KDPFile(String path) throws KDPException {
        try {
            indexFileWriter = new IndexAccessFile(path);
        } catch (BadDataFormatException e) {
            try {
                close();
            } catch (IOException e1) {
                throw new KDPException(e);
            }
            throw new KDPException(e);
        } catch (IOException e) {
            try {
                close();
            } catch (IOException e1) {
                throw new KDPException(e);
            }
            throw new KDPException(e);
        }
    }

    public void createFile() {
    }


    public void addJobBegin(IPrintJob childJob) throws IOException {
        String jobname = "printjob";
        String key = jobname + childJob.getID();
        write(key, ("  <" + jobname)
                + " id=\"" + childJob.getID() + "\""
                + " " + KDPFile.A_PAGECOUNT + "=\""
                + childJob.getPageCount() + "\">");
    }

    public void addJobEnd(IPrintJob childJob) throws IOException {
        write("  </printjob>");
    }

    public void addPage(Page page, int index, String jobname)
            throws IOException {

    }

    private void write(String key, String content) throws IOException {
        indexFileWriter.write(key, content);
        indexFileWriter.write(null, IndexAccessFile.STANDARD_LINE_SEPARATOR);
    }

    private void write(String content) throws IOException {
        write(null, content);
    }

    public void saveStyles() throws IOException {

    }

    public void addConfig(ConfigManager printConfig) throws IOException {

    }

    public void closeSave() throws IOException {
        indexFileWriter.closeWrite("</kdp>");
    }

    public void save(KDPrinter printer) throws IOException {
        indexFileWriter.initWrite("<?xml version=\"1.0\"?>\r\n"
                + "<kdp version=\"" + VERSION + "\">\r\n");

        IPrintJob printJob = printer.getPrintJob();

        int taskCount = printJob.getTaskCount();
        for (int i = 0; i < taskCount; i++) {
            IPrintJob childJob = printJob.getPrintJob(i);
            addJobBegin(childJob);
            int index = 0;
            while (true) {
                Page page = childJob.getPage(index);
                if (page == null)
                    break;
                addPage(page, index, childJob.getID());
                index++;
            }
            addJobEnd(childJob);
        }
        saveStyles();
        ConfigManager printConfig = printer.getPrintConfig();
        addConfig(printConfig);
        closeSave();
    }

    public Page getPage(int index, String jobid) {

        return null;
    }

    public void close() throws IOException {
        if (indexFileWriter != null) {
            indexFileWriter.close();
        }
    }

}
