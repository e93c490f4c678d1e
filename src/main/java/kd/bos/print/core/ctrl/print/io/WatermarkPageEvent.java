/*
 * An iText page listener that stamps the WaterMark's text on each page as it ends. Pages are left
 * untouched when there is no watermark or its text is null or empty. The font comes from the
 * shared PrintFontMapper.
 */
package kd.bos.print.core.ctrl.print.io;

import java.awt.Color;
import java.awt.Font;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import kd.bos.form.watermark.WaterMark;

/**
 * 在 PDF 每页结束时画水印：灰色半透明文字，居中斜 45 度
 */
public class WatermarkPageEvent extends PdfPageEventHelper {
	private WaterMark waterMark;

	public void setWaterMark(WaterMark waterMark) {
		this.waterMark = waterMark;
	}

	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		if (waterMark == null || waterMark.getText() == null || waterMark.getText().isEmpty())
			return;
		Rectangle page = document.getPageSize();
		PdfContentByte cb = writer.getDirectContent();
		// saveState and restoreState bracket the opacity and colour changes, so content drawn
		// afterwards is unaffected.
		cb.saveState();
		PdfGState state = new PdfGState();
		// The fill is 30% opaque.
		state.setFillOpacity(0.3F);
		cb.setGState(state);
		cb.setColorFill(Color.GRAY);
		cb.beginText();
		// A 40-point sans-serif AWT font, mapped to its PDF counterpart and used at the same size.
		cb.setFontAndSize(PrintFontMapper.createInstance().awtToPdf(new Font(Font.SANS_SERIF, Font.PLAIN, 40)), 40);
		// Centred on the page midpoint, so a 600×800 page puts the text at (300, 400), rotated 45
		// degrees.
		cb.showTextAligned(Element.ALIGN_CENTER, waterMark.getText(), page.getWidth() / 2, page.getHeight() / 2, 45);
		cb.endText();
		cb.restoreState();
	}
}
