/*
 * Flying Saucer PDF creation listener that attaches a given page event helper to the renderer's
 * iText writer just before the document opens, and prints each lifecycle callback to standard
 * output.
 */
package kd.bos.print.core.html.page;

import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.pdf.PDFCreationListener;

public class FlyingSaucerPDFCreationListener implements PDFCreationListener {

    CusPdfPageEventHelper pdfPageEvents = null;

    public FlyingSaucerPDFCreationListener(CusPdfPageEventHelper mppe) {
        pdfPageEvents = mppe;
    }

    public void preOpen(ITextRenderer iTextRenderer) {
        System.out.println("preOpen(" + iTextRenderer + ")");
        // Registering the helper here, before the document opens, lets its onStartPage run for the
        // first page as well as every later one.
        iTextRenderer.getWriter().setPageEvent(pdfPageEvents);
    }

    public void preWrite(ITextRenderer iTextRenderer, int pageCount) {
        System.out.println("preWrite(" + iTextRenderer + ", " + pageCount + ")");
    }

    public void onClose(ITextRenderer iTextRenderer) {
        System.out.println("onClose(" + iTextRenderer + ")");
    }
}
