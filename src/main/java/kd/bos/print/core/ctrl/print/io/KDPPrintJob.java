/*
 * A print job whose pages come from the superclass first and otherwise from a KDP file set with
 * setContent, which must be called before a page is missing there. Emptiness is judged by whether
 * page 0 exists, and removeNotify closes the file.
 */
package kd.bos.print.core.ctrl.print.io;

import java.io.IOException;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.print.printjob.AbstractPrintJob;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.Paper;

public class KDPPrintJob extends AbstractPrintJob {
    KDPFile kdp;

    private static final Log log = LogFactory.getLog(KDPPrintJob.class);

    public KDPPrintJob(String id) {
        super(id);
    }

    @Override
    public Page getPage(int index) {

        Page page = super.getPage(index);

        if (page == null) {
            page = kdp.getPage(index, this.getID());
        }
        // The index is set whichever source gave the page, so a page read from the file carries
        // the requested index.
        if (page != null) {
            page.setIndex(index);
        }
        return page;
    }

    @Override
    public Paper getPaper(int index) {
        return createPaper(index);
    }

    public void setContent(KDPFile file) {
        this.kdp = file;
    }

    @Override
    public boolean isEmpty() {
        if (this.getPage(0) == null) {
            return true;
        }
        return false;
    }

    @Override
    public void removeNotify() {
        try {
            kdp.close();
        } catch (IOException e) {
            log.error(e);
        }
    }

    @Override
    public void clear() {
        // Only the changed-page buffer is dropped; the KDP file stays open until removeNotify.
        this.changedPageBuffer = null;
    }
}
