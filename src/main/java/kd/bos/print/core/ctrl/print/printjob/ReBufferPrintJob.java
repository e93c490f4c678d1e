/*
 * Wraps another print job and re-splits each page it yields into pieces that fit the current paper
 * bounds, using DefaultDividePolicy. Settings, paper, headers, footers and painter info are
 * delegated to the wrapped job. Until bufferPrint has run, getPage fills an in-memory preview list
 * lazily, reading wrapped pages in order only as far as the requested index. After bufferPrint,
 * every split page sits in a PrintPageFileBuffer and getPage reads from there. The isBuffered flag
 * picks the path, and rePagination, triggered by checkChange when the config reports a change,
 * drops back to the lazy one.
 */
package kd.bos.print.core.ctrl.print.printjob;

import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.util.list.exception.OutOfCapacityException;
import kd.bos.print.core.ctrl.print.IVariantParser;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.ctrl.print.util.PrintPageFileBuffer;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.PainterInfo;
import kd.bos.print.core.model.ui.component.Paper;

/**
 * @描述： <注意:每当页码大于缓存大小时实际取一整页数据,而不是只取需要的页码数据>
 */
public class ReBufferPrintJob extends AbstractPrintJob {
    /**
     * The wrapped job; page content and most settings come from it, and getConfig points its
     * config back at this wrapper.
     */
    IPrintJob originJob;
    /**
     * Makes the wrapped job prepare pagination only once per wrapper; rePagination does not reset
     * it.
     */
    boolean hasOrignJobPagination = false;
    // 当前缓存页索引
    private int previewPageIndex = 0;
    // 当前缓存
    private ArrayList previewPageBuffer = new ArrayList();
    // 文件缓存
    private PrintPageFileBuffer printFileBuffer;

    // 存放在内存中页数数量
    private int memoryBufferCount = 50;

    // 是否被缓存
    private boolean isBuffered = false;

    private IDividePolicy defaultDividePolicy = new DefaultDividePolicy();

    private static final Log log = LogFactory.getLog(ReBufferPrintJob.class);

    public ReBufferPrintJob(IPrintJob job) {
        originJob = job;
    }

    /**
     * 设置状态改为没有缓存
     */
    public void rePagination() {
        // Clears the config's change flag first so checkChange will not fire again for the same
        // change, then sends getPage back onto the lazy preview path.
        this.getConfig().setChange(false);
        this.isBuffered = false;
        clearPreviewPageBuffer();
    }

    /**
     * 检测是否需要分页
     */
    public void checkChange() {
        // getConfig also registers this wrapper on the config before the flag is read.
        if (this.getConfig().isChange()) {
            rePagination();
        }
    }

    /**
     * 清除预览页缓存
     */
    private void clearPreviewPageBuffer() {
        // The read position must reset with the list, or the next lazy fill would start from the
        // middle of the wrapped job instead of wrapped page 0.
        previewPageBuffer.clear();
        previewPageIndex = 0;
    }

    @Override
    public boolean isEmpty() {
        return originJob.isEmpty();
    }

    @Override
    public void preparePagination() {
        if (!hasOrignJobPagination) {
            originJob.preparePagination();
            hasOrignJobPagination = true;
        }
    }

    /**
     * Resolves a page only when the inherited lookup returns null. On the lazy path, wrapped pages
     * are read one at a time from previewPageIndex and every piece of each is appended. Example:
     * wrapped page 0 splits into 3 and page 1 into 2; a request for index 4 reads page 0 (list
     * size 3, still short), then page 1 (size 5), returns element 4 and leaves previewPageIndex at
     * 2. When the wrapped job runs out, the loop ends with page null and null is returned.
     */
    public Page getPage(int index) {
        Page page = super.getPage(index);
        if (page == null) {
            // Once buffered, the file buffer holds every page, so the preview list is emptied to
            // free memory.
            if (isBuffered) {
                if (previewPageBuffer.size() > 0) {
                    this.previewPageBuffer.clear();
                }
                page = getPageFromBuffer(index);
            } else {
                // The first request against an empty preview list refreshes the wrapped job so its
                // current configuration applies before any page is read.
                if (index == 0 && previewPageBuffer.size() == 0) {
                    // 分页切换了页面之后就需要更新缓存页(用来更新配置)
                    update();
                }
                // 超出缓存页，需要读取下一页获取内容
                if (index >= previewPageBuffer.size()) {
                    while ((page = getOriginJob().getPage(previewPageIndex++)) != null) {
                        List pageList = dividePage(page);
                        int size = pageList.size();
                        for (int j = 0; j < size; j++) {
                            previewPageBuffer.add(pageList.get(j));
                        }
                        if (index < previewPageBuffer.size()) {
                            page = (Page) previewPageBuffer.get(index);
                            break;
                        }
                    }
                } else {
                    page = (Page) previewPageBuffer.get(index);
                }
            }
            // Painter info is attached only to pages produced here, not to pages from the
            // inherited lookup.
            if (page != null) {
                page.setPainterInfo(this.getPrintPainterInfo());
            }
        }
        // The index set here is the page's position among split pages, not among wrapped pages.
        if (page != null) {
            page.setIndex(index);
        }
        return page;
    }

    /**
     * Returns null when the file buffer could not be created or the index is at or past the count
     * set by bufferPrint.
     */
    private Page getPageFromBuffer(int index) {
        PrintPageFileBuffer fileBuffer = getFileBuffer();
        if (fileBuffer != null && index < getPageCount()) {
            return (Page) fileBuffer.get(index);
        }
        return null;
    }

    @Override
    public void bufferPrint() {
        if (this.isBuffered)
            return;
        // The wrapped job is refreshed and the paper's last page height reset before any splitting
        // starts.
        update();
        PrintPageFileBuffer fileBuffer = getFileBuffer();

        int i = 0;
        Page page = null;
        int paperIndex = 0;
        this.getPaperInfo().resetLastPageHeight();

        // Split pages take consecutive buffer positions: if wrapped pages split into 2 and 3
        // pieces, they land at 0-1 and 2-4 and pageCount ends at 5.
        while ((page = getOriginJob().getPage(i)) != null) {
            // A stop request leaves isBuffered false and the count unknown, so a later call starts
            // buffering over.
            if (this.originJob.getPrinter().isStopPagination()) {
                this.pageCount = UNKNOW_PAGECOUNT;
                return;
            }
            try {
                List splitPageList = dividePage(page);
                int size = splitPageList.size();
                for (int j = 0; j < size; j++) {
                    fileBuffer.add(paperIndex, splitPageList.get(j));
                    paperIndex++;
                }
                i++;
            } catch (OutOfCapacityException e) {
                // Out of space: the pages already stored, including pieces of the page being
                // split, become the final count and the buffer is treated as complete.
                log.error(e);
                this.pageCount = paperIndex;
                this.isBuffered = true;
                return;
            }
        }

        this.pageCount = paperIndex;
        this.isBuffered = true;
    }

    /**
     * Page bounds are read on each call, so a paper change applies to the next split.
     */
    private List dividePage(Page page) {
        Rectangle2D.Float pageBounds = this.getPaperInfo().getPageBounds();
        return this.getDividePolicy().dividePage(pageBounds, page);
    }

    private IDividePolicy getDividePolicy() {
        return this.defaultDividePolicy;
    }

    public void setPageCount(int nums) {
        this.pageCount = nums;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public int getPageCount2() {
        return this.pageCount;
    }

    public Object getContentType() {
        return originJob.getContentType();
    }

    /**
     * Only the preview list is cleared; the file buffer and isBuffered stay as they are.
     */
    @Override
    public void clear() {
        clearPreviewPageBuffer();
    }

    @Override
    public Paper getPaper(int index) {
        return originJob.getPaper(index);

    }

    @Override
    public PaperInfo getPaperInfo() {
        return originJob.getPaperInfo();
    }

    @Override
    public void setPaperInfo(PaperInfo info) {
        originJob.setPaperInfo(info);
    }

    @Override
    public void update() {
        originJob.update();
    }

    @Override
    public void setPageProvider(IPageProvider model) {
        originJob.setPageProvider(model);
    }

    @Override
    public PainterInfo getPrintPainterInfo() {
        return originJob.getPrintPainterInfo();
    }

    @Override
    public String getID() {
        return originJob.getID();
    }

    public IPrintJob getOriginJob() {
        return originJob;
    }

    public void setOriginJob(IPrintJob originJob) {
        this.originJob = originJob;
    }

    /**
     * This wrapper is not a job container: adding is ignored and the lookups below return null or
     * zero.
     */
    @Override
    public void addPrintJob(IPrintJob onePrint) {
    }

    @Override
    public IPrintJob getPrintJob(int index) {
        return null;
    }

    @Override
    public int getTaskCount() {
        return 0;
    }

    @Override
    public void setParent(IPrintJob jobs) {
        originJob.setParent(jobs);
    }

    @Override
    public PrintJobConfig getConfig() {
        // Each call records this wrapper as the config's print job before returning the wrapped
        // job's config.
        originJob.getConfig().setPrintJob(this);
        return originJob.getConfig();
    }

    @Override
    public void setPrinter(KDPrinter print) {
        originJob.setPrinter(print);
    }

    public void setID(String name) {
        if (originJob != null)
            originJob.setID(name);
    }

    @Override
    public PrintJobConfig[] getJobsConfigs() {
        return null;
    }

    @Override
    public IPrintJob getPrintJobByPaperIndex(int paperIndex) {
        return null;
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) {
        return originJob.getPageFormat(pageIndex);
    }

    @Override
    public void setPageConfig(IPrintJob job) {
        originJob.setPageConfig(job);
    }

    @Override
    public void addBeforePaginationListener(IBeforePaginationListener listener) {
        originJob.addBeforePaginationListener(listener);
    }

    @Override
    public boolean isDynamicPaper() {
        return originJob.isDynamicPaper();
    }

    public IVariantParser getVariantParser() {
        return originJob.getVariantParser();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * kd.bos.print.core.ctrl.print.printjob.AbstractPrintJob#setVariantParser(kd.bos.print
     * .core.ctrl.print.IVariantParser)
     */
    @Override
    public void setVariantParser(IVariantParser variantParser) {
        originJob.setVariantParser(variantParser);
    }

    @Override
    public void setUserObject(Object obj) {
        originJob.setUserObject(obj);
    }

    @Override
    public Object getUserObject() {
        return originJob.getUserObject();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * kd.bos.print.core.ctrl.print.printjob.AbstractPrintJob#setHeader(kd.bos.print.core
     * .model.ui.component.Canvas)
     */
    @Override
    public void setHeader(Canvas header) {
        originJob.setHeader(header);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * kd.bos.print.core.ctrl.print.printjob.AbstractPrintJob#setFooter(kd.bos.print.core
     * .model.ui.component.Canvas)
     */
    @Override
    public void setFooter(Canvas footer) {
        originJob.setFooter(footer);
    }

    /*
     * (non-Javadoc)
     * 
     * @see kd.bos.print.core.ctrl.print.printjob.AbstractPrintJob#getHeader()
     */
    @Override
    public Canvas getHeader() {
        return originJob.getHeader();
    }

    /*
     * (non-Javadoc)
     * 
     * @see kd.bos.print.core.ctrl.print.printjob.AbstractPrintJob#getFooter()
     */
    @Override
    public Canvas getFooter() {
        return originJob.getFooter();
    }

    /**
     * Created once with 50 pages held in memory. On IOException the error is logged, null is
     * returned and creation is tried again on the next call.
     */
    private PrintPageFileBuffer getFileBuffer() {
        if (printFileBuffer == null) {
            try {
                printFileBuffer = new PrintPageFileBuffer(this.memoryBufferCount);
            } catch (IOException e) {
                log.error(e);
            }
        }
        return printFileBuffer;
    }

    public KDPrinter getPrinter() {
        return originJob.getPrinter();
    }
}
