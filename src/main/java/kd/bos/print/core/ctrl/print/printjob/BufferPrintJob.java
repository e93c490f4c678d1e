/*
 * Adds page buffering to the base job. Until bufferPrint runs, getPage pulls pages straight from
 * the page provider; bufferPrint then reads pages from the provider into a PrintPageFileBuffer
 * until it returns null, recording each page's height, setting the page count and marking the job
 * buffered. After that, pages come from the file buffer. Pages registered through addModifiedPage
 * take precedence in both modes. clear, which preparePagination and rePagination reach, drops the
 * buffered state, so later reads go back to the provider.
 */
package kd.bos.print.core.ctrl.print.printjob;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.util.list.exception.OutOfCapacityException;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.ctrl.print.util.PrintPageFileBuffer;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.Paper;

/**
 * Print job, this class adds buffer function to AbstractPrintJob.
 */

public class BufferPrintJob extends AbstractPrintJob {

    protected boolean isBuffered = false;
    private PrintPageFileBuffer printFileBuffer;
    /**
     * Passed to the file buffer only when it is first created; changing it later does not affect
     * an existing buffer.
     */
    private int memoryBufferCount = 50;
    /**
     * Page index to Float height, filled by unbuffered getPage calls and by bufferPrint.
     */
    private Map pagesHeightBuffer;
    private static final Log log = LogFactory.getLog(BufferPrintJob.class);

    public BufferPrintJob() {
        super();
    }

    public BufferPrintJob(String id) {
        super(id);
    }

    @Override
    public Paper getPaper(int index) {
        return createPaper(index);
    }

    @Override
    public Page getPage(int index) {
        // Modified pages come first; those pages do not get painter info reassigned here.
        Page page = super.getPage(index);
        if (page == null) {
            if (isBuffered) {
                page = getPageFromBuffer(index);
            } else {
                page = getPageFromProvider(index);
                if (page != null)
                    bufferPageHeight(index, page);
            }
            if (page != null) {
                page.setPainterInfo(getPrintPainterInfo());
            }
        }

        if (page != null) {
            // Every returned page is stamped with the requested index.
            page.setIndex(index);
        }
        return page;
    }

    public Page getBoundsPage(int index) {
        // Returns a placeholder page of width 1 that carries only the buffered height, and only
        // after buffering.
        if (!isBuffered)
            return null;

        if (pagesHeightBuffer == null)
            return null;
        if (index >= pagesHeightBuffer.size())
            return null;

        Float height = (Float) pagesHeightBuffer.get(index);
        Page page = new Page();
        page.setPainterSize(1, height.floatValue());
        return page;
    }

    private Page getPageFromBuffer(int index) {
        PrintPageFileBuffer fileBuffer = getFileBuffer();
        // Returns null past the buffered page count or when the file buffer could not be created.
        if (fileBuffer == null || index >= getPageCount())
            return null;
        return (Page) fileBuffer.get(index);
    }

    /**
     * 当缓存时，服务器端存储页面数量在bufferPrint()赋值
     */
    @Override
    public int getPageCount() {
        return pageCount;
    }

    private Page getPageFromProvider(int index) {
        PaperInfo paperInfo = getPaperInfo();
        Page page = getPageProvider().get(index, paperInfo);
        if (page != null) {
            // Adds each fetched page's height to the PaperInfo running total.
            paperInfo.addLastPageHeight((float) page.getPainterSize().getHeight(), false);
        }

        // In frugal mode the block spacing is subtracted, and fetching the next page marks whether
        // this one is the last, so each page costs two provider calls.
        if (paperInfo.isUseFrugalPaintable() && page != null) {
            // 扣除分隔空高，并标记是否已是最后一页
            Page nextPage = getPageProvider().get(index + 1, paperInfo);
            paperInfo.addLastPageHeight(-paperInfo.getBlockSpace(), nextPage == null);
        }
        return page;
    }

    @Override
    public void bufferPrint() {
        if (isBuffered)
            return;
        PrintPageFileBuffer fileBuffer = getFileBuffer();

        int i = 0;
        Page page = null;
        // Old heights are cleared so re-buffering starts fresh.
        if (pagesHeightBuffer != null)
            pagesHeightBuffer.clear();
        while ((page = getPageFromProvider(i)) != null) {
            // When a stop is requested the count becomes unknown and isBuffered stays false.
            if (printer.isStopPagination()) {
                pageCount = UNKNOW_PAGECOUNT;
                return;
            } else {
                try {
                    fileBuffer.add(i, page);
                    bufferPageHeight(i, page);
                    i++;
                } catch (OutOfCapacityException e1) {// 缓存文件不够用
                    log.error(e1);
                    pageCount = i;
                    isBuffered = true;// 缓存文件是有限的
                    return;
                }
            }
        }

        pageCount = i;
        isBuffered = true;

    }

    private void bufferPageHeight(int i, Page page) {
        if (pagesHeightBuffer == null) {
            pagesHeightBuffer = new HashMap();
        }
        // The map is created even when the page is null.
        if (page == null)
            return;
        pagesHeightBuffer.put(i, new Float(page.getPainterSize().getHeight()));
    }

    private PrintPageFileBuffer getFileBuffer() {
        if (printFileBuffer == null) {
            try {
                printFileBuffer = new PrintPageFileBuffer(memoryBufferCount);
            } catch (IOException e) {
                // A failed creation is logged and null is returned; the field stays null, so the
                // next call tries again.
                log.error(e);
            }
        }
        return printFileBuffer;
    }

    public boolean isBuffered() {
        return isBuffered;
    }

    public void clearBuffer() {
        isBuffered = false;
        if (printFileBuffer != null)
            printFileBuffer.clear();
    }

    @Override
    public void rePagination() {
        super.rePagination();
        // The buffered state stays off after repagination, so pages are read from the provider
        // until bufferPrint runs again.
        isBuffered = false;
    }

    @Override
    public boolean isEmpty() {
        // A buffered job never reports itself empty.
        return false;

    }

    @Override
    public void clear() {
        super.clear();
        clearBuffer();
        if (pagesHeightBuffer != null)
            pagesHeightBuffer.clear();
    }

    public int getMemoryBufferCount() {
        return memoryBufferCount;
    }

    public void setMemoryBufferCount(int memoryBufferCount) {
        this.memoryBufferCount = memoryBufferCount;
    }

    /**
     * @return Returns the printFileBuffer.
     */
    public PrintPageFileBuffer getPrintFileBuffer() {
        return printFileBuffer;
    }

    /**
     * @param printFileBuffer The printFileBuffer to set.
     */
    public void setPrintFileBuffer(PrintPageFileBuffer printFileBuffer) {
        this.printFileBuffer = printFileBuffer;
    }

}
