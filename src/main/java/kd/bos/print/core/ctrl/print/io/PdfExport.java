/*
 * Renders a printer's papers into one or more PDF files with the com.lowagie iText library, saves
 * each file as a print attachment and records them all as one print result. export drives the
 * flow: begin opens a Document over an in-memory buffer, and exportPaper draws each paper through
 * Graphics2D onto a template placed on a new page. When the page counter passes
 * PrintConst.onePdfMaxPage, endOne closes and saves the current file and begin opens the next one.
 * The fields os, document, pdfContentByte, pdfIndex and curPdfPageSize describe the file being
 * written, so begin must run before exportPaper and endOne. Plugins may rename each file and are
 * told when the export ends.
 */
package kd.bos.print.core.ctrl.print.io;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Font;
import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Locale;

import javax.print.attribute.Size2DSyntax;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.ctrl.common.KDToolkit;
import kd.bos.print.core.ctrl.kdf.util.style.StyleUtil;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.control.ControlPrint;
import kd.bos.print.core.ctrl.swing.KDFont;
import kd.bos.print.core.model.ui.component.PainterInfo;
import kd.bos.print.core.model.ui.component.Paper;
import kd.bos.print.core.plugin.PrintPluginProxy;
import kd.bos.print.core.plugin.event.EndExportEvent;
import kd.bos.print.core.plugin.event.ExpFileEvent;
import kd.bos.print.core.service.PrtAttach;
import kd.bos.print.core.utils.PrintConst;

public class PdfExport extends AbstractExport {

	/**
	 * Holds the bytes of the PDF part being written; each begin replaces it.
	 */
	private ByteArrayOutputStream os;
	
	private Document document;

	private PdfContentByte pdfContentByte;
	
	/**
	 * 1-based number of the current PDF part; it picks the file name in begin and the attachment
	 * detail that endOne saves.
	 */
	private int pdfIndex = 1;
	
	/**当前PDF已输出页数 */
	private int curPdfPageSize = 1;
	
	private PrtAttach attach;

	/**
	 * Used by every Graphics2D that exportPaper creates, so fonts are mapped the same way on each
	 * page.
	 */
	public FontMapper DEFAULT_FONTMAPPER = PrintFontMapper.createInstance();

	private static final Log log = LogFactory.getLog(PdfExport.class);

	private KDPrinter printer;
	

	/**
	 * One PrtAttach collects the details of every PDF part, tagged with the task, org, app, user
	 * and form of the current ExecuteContext.
	 */
	public PdfExport() {
	    attach = new PrtAttach();
        attach.setTaskId(ExecuteContext.get().getTaskId());
        attach.setOrgId(ExecuteService.getUserService().getOrgId());
        attach.setAppId(ExecuteContext.get().getAppId());
        attach.setUserId(ExecuteService.getUserId());
        attach.setFormId(ExecuteContext.get().getFormId());
	}
	
	@Deprecated
    public PdfExport(OutputStream os) {
        this();
    }
    
    /**
     * Papers are read by index until getPaper returns null, and index counts pages across all
     * parts, so it ends up as the page total passed to end.
     */
    @Override
	public void export(String fileName, KDPrinter printer){
    	try {
    		
    		begin(fileName,printer);
    		
    		ControlPrint cPrint = printer.getControlPrint();
    		//pdf拆文件生成
    		int index =0;
    		
    		for (;;) {
    			Paper paper = cPrint.getPaper(index);
    			if (paper == null) {
    				break;
    			}
    			//判断当前页数是否大于单个PDF最大页数，若大于则先输出到附件，再新建
    			if(curPdfPageSize > PrintConst.onePdfMaxPage()) {
    				endOne();
    				curPdfPageSize = 1;
    				begin(fileName,printer);
    			}
    			exportPaper(paper, fileName, index);
    			index++;
    			curPdfPageSize++;
    			log.info("PDF输出--已输出第 "+index+" 页");
    		}
            end(index);
		} finally {
			// Runs whether rendering or saving succeeded or threw.
			clearTempFile(printer);
		}
    	
	}
    
    @Override
    public void begin(String tplName, KDPrinter printer) {
    	os = new ByteArrayOutputStream();
    	PrtAttach.AttachDetail attachDetail = new PrtAttach.AttachDetail();
    	String fileName;
    	// Part 1 is named "tpl.pdf", part 3 "tpl-2.pdf".
    	if (pdfIndex == 1) {
    		fileName = tplName + ".pdf";
    	} else {
    		fileName = tplName + "-"+ (pdfIndex - 1) + ".pdf";
    	}
    	PrintPluginProxy pluginProxy = ExecuteContext.get().getPluginProxy();
    	if (pluginProxy != null) {
    	    ExpFileEvent evt = new ExpFileEvent(fileName, pdfIndex);
    	    pluginProxy.fireBeforeExpFile(evt);
    	    fileName = evt.getFileName();
    	      // A plugin may return a name without the extension; the case-insensitive check adds
    	      // ".pdf" only when missing.
    	      if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".pdf")) {
    	         fileName = fileName + ".pdf";
    	      }
    	}
    	attachDetail.setFileName(fileName);
    	attachDetail.setSource("B");

    	attach.addAttachDetail(attachDetail);

        this.printer = printer;
        ControlPrint cPrint = printer.getControlPrint();

        // The first paper only sets the initial page size; exportPaper resets the size for every
        // page.
        Paper paper = cPrint.getPaper(0);

        float width = paper.getWidth();
        float height = paper.getHeight();

        Rectangle rc = new Rectangle((float) StyleUtil.pixelToPt((long) width),
                (float) StyleUtil.pixelToPt((long) height));
        PrintJobConfig attributeManager = paper.getPainterInfo()
                .getAttributeManager();

        float topM = attributeManager.getBodyTopMargin(Size2DSyntax.MM);
        float bottomM = attributeManager.getBodyBottomMargin(Size2DSyntax.MM);
        float leftM = attributeManager.getLeftMargin(Size2DSyntax.MM);
        float rightM = attributeManager.getRightMargin(Size2DSyntax.MM);

        // Margins come in millimetres and are multiplied by 10 before lomToPt converts them to
        // points.
        float topPt = (float) StyleUtil.lomToPt(topM * 10.0F);
        float bottomPt = (float) StyleUtil.lomToPt(bottomM * 10.0F);
        float leftPt = (float) StyleUtil.lomToPt(leftM * 10.0F);
        float rightPt = (float) StyleUtil.lomToPt(rightM * 10.0F);
        try {

            document = new Document(rc, leftPt, rightPt, topPt, bottomPt);
            PdfWriter pdfWriter = PdfWriter.getInstance(document, os);

            // The watermark page event is registered only when the printer has a watermark.
            if (printer.getWaterMark() != null) {
                WatermarkPageEvent watermarkEvent = new WatermarkPageEvent();
                watermarkEvent.setWaterMark(printer.getWaterMark());
                pdfWriter.setPageEvent(watermarkEvent);
            }
            document.addTitle(fileName);
            document.open();
            // Kept so exportPaper can add each page's template to this writer.
            pdfContentByte = pdfWriter.getDirectContent();
        } catch (DocumentException e) {
            throw new RuntimeException("PDF Document error:" + e.getMessage(),e);
        }
    }
    
    @Override
    protected void exportPaper(Paper paper, String fileNamePre, int index) {
		float widthPt = (float) StyleUtil.pixelToPt((long) paper.getWidth());
		float heightPt = (float) StyleUtil.pixelToPt((long) paper.getHeight());
		
		Rectangle rc = new Rectangle(widthPt, heightPt);
		// The size must be set before newPage so the new page takes this paper's size.
		document.setPageSize(rc);
		
		document.newPage();
		
		PdfTemplate pdftemplate = pdfContentByte.createTemplate(widthPt, heightPt);

		Graphics2D graphics2d = pdftemplate.createGraphics(widthPt, heightPt, DEFAULT_FONTMAPPER);

		// Converts pixels at screen DPI to PDF points; at 96 DPI the factor is 0.75, so a 96-pixel
		// line becomes 72 pt.
		graphics2d.scale(72.0D / KDToolkit.getCurrentDpi(), 72.0D
				/ KDToolkit.getCurrentDpi());
		PainterInfo painterInfo = paper.getPainterInfo();
		paper.painting(graphics2d, painterInfo);

		// Disposing ends drawing on the template before it is sized and placed at the page origin.
		graphics2d.dispose();
		pdftemplate.setWidth(widthPt);
		pdftemplate.setHeight(heightPt);
		
		pdfContentByte.addTemplate(pdftemplate, 0f, 0f);
    }

    /**
     * Closing the document flushes the finished PDF into os; the detail at pdfIndex - 1 is the one
     * added by the matching begin, and pdfIndex then advances for the next part. An IOException is
     * logged and rethrown unchecked.
     */
    private void endOne() {
    	try {
        	document.close();
        	os.flush();
    		PrtAttach.AttachDetail attachDetail = attach.getAttachDetail().get(pdfIndex - 1);
    		String filePath = ExecuteService.getAttachService().savePrtFile(attachDetail.getFileName(), os.toByteArray());
    		attachDetail.setFilePath(filePath);
    		pdfIndex++;
    		os.close();
		} catch (IOException e) {
			log.error(e);
			throw new UncheckedIOException(e);
		}
	}
    
	/**
	 * Saves the last part and the result first, then gives plugins the attachment with every part
	 * and the page total.
	 */
	private void end(int pageTotal) {
        end();
        PrintPluginProxy pluginProxy = ExecuteContext.get().getPluginProxy();
        if (pluginProxy != null) {
            EndExportEvent evt = new EndExportEvent();
            evt.setPrtAttach(attach);
            evt.setPageTotal(pageTotal);
            pluginProxy.fireEndOutput(evt);
         }
    }
	@Override
    public void end() {
    	// Saves the part still open, then the attachment listing all parts.
    	endOne();
        //保存打印结果
        ExecuteService.getAttachService().savePrtResult(attach);
    }


    /**
     * Loads the default font from the JAR at style 0 and size 12 and runs it through the shared
     * font mapper.
     */
    public void loadFont() {
        Font defaultfont = KDFont.loadFontFromJAR(ExecuteService.getDefaultFont().getFontName(),
                0, 12F);
        DEFAULT_FONTMAPPER.awtToPdf(defaultfont);
    }

   
}
