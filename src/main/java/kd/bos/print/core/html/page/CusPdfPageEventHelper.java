/*
 * Page event hook for an iText PDF writer that, at the start of each page, sets the document's
 * page size from the size held in the current HtmlContext.
 */
package kd.bos.print.core.html.page;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import kd.bos.print.core.utils.HtmlContext;

public class CusPdfPageEventHelper  extends PdfPageEventHelper{

	public void onOpenDocument(PdfWriter writer, Document document) {
    }

    /**
     * The size is read again for every page, so a page size changed in HtmlContext between pages
     * applies to the pages that follow.
     */
    public void onStartPage(PdfWriter writer, Document document) {
    		Rectangle currentRectange = HtmlContext.get().getPageSize();
		document.setPageSize(currentRectange);
    }

}
