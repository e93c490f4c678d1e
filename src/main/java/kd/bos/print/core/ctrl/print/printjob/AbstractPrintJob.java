/*
 * Turns indexed pages into printable papers. createPaper fetches a Page and wraps it in a Paper
 * sized from the PaperInfo, then attaches the background, header, footer, watermark and painter
 * info. The config and the paper geometry come from the parent job when one is set and supplies
 * them; otherwise this job creates its own lazily and reuses it. preparePagination resets the page
 * count and the modified-page map, then update rebuilds the page format and recomputes the
 * PaperInfo bounds from the print request attributes, so papers use the geometry from the latest
 * update.
 */
package kd.bos.print.core.ctrl.print.printjob;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.print.DocFlavor;
import javax.print.attribute.PrintRequestAttributeSet;

import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootModel;
import kd.bos.print.core.ctrl.print.IVariantParser;
import kd.bos.print.core.ctrl.print.KDPConstant;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.config.ui.HeaderFooterModel;
import kd.bos.print.core.ctrl.print.config.ui.IDialogActionListener;
import kd.bos.print.core.ctrl.print.config.ui.PageSetupModel;
import kd.bos.print.core.ctrl.print.control.CtrlPageFormat;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.PainterInfo;
import kd.bos.print.core.model.ui.component.Paper;

public abstract class AbstractPrintJob implements IPrintJob, IDialogActionListener {

    protected KDPrinter printer;
    protected DocFlavor contentType = KDPConstant.DOCFLAVOR_TYPE;
    private String id;
    /**
     * Sentinel meaning the page count is not known yet; clear resets to it and setPageCount maps
     * any negative input to it.
     */
    public static final int UNKNOW_PAGECOUNT = -1;
    protected IPageProvider pagerProvider;
    protected IPrintJob parent;
    protected int pageCount = UNKNOW_PAGECOUNT;
    protected PaperInfo paperInfo;
    /**
     * Set by createPaper even when no page exists for that index.
     */
    protected int currentPaperIndex = 0;
    private PainterInfo printPainterInfo;
    /**
     * Built by updatePageFormat; getPageFormat hands out clones so callers cannot alter it.
     */
    CtrlPageFormat pageFormat;
    /**
     * Notified by fireBeginGetPage; as a set, adding the same listener twice keeps one entry.
     */
    Set beginGetPageListeners = new HashSet();
    /**
     * Page index to edited Page, created on the first addModifiedPage and dropped by clear; while
     * it is null the base getPage returns null.
     */
    protected Map changedPageBuffer;
    protected PrintJobConfig printAttrMana = null;
    private IVariantParser variantParser;

    /**
     * 用于保存与打印作业紧密结合的临时对象
     */
    protected Object userObj;

    public AbstractPrintJob() {
        // The default id is the hashCode as a decimal string, e.g. 12345 becomes "12345".
        setID("" + hashCode());
    }

    public AbstractPrintJob(String name) {
        setID(name);
    }

    @Override
    public void setPrinter(KDPrinter printer) {
        this.printer = printer;
    }

    @Override
    public KDPrinter getPrinter() {
        return printer;
    }

    @Override
    public PrintJobConfig getConfig() {
        // The parent's config wins only when a printer is set and the parent has a config;
        // otherwise one PrintJobConfig is created on first use and reused.
        if (printer != null && parent != null && parent.getConfig() != null)
            return parent.getConfig();
        if (printAttrMana == null)
            printAttrMana = new PrintJobConfig(this, printer);
        return printAttrMana;
    }

    public void setConfig(PrintJobConfig config) {
        printAttrMana = config;
    }

    @Override
    public void preview() {
    }

    @Override
    public void approve() {
        checkChange();
    }

    /**
     * 子类Override此方法，增加页面改变自检机制
     *
     */
    @Override
    public void checkChange() {
        // Repaginates only when the config is flagged as changed.
        if (getConfig().isChange())
            rePagination();
    }

    @Override
    public void rePagination() {
        // The flag is cleared before repaginating, so a second checkChange does not trigger
        // another pass.
        getConfig().setChange(false);
        preparePagination();
    }

    @Override
    public Paper createPaper(int index) {
        Paper paper = null;
        currentPaperIndex = index;
        Page page = getPage(index);
        if (page != null) {
            paper = createNewPaper(index);

            // Shifts the page to the top-left of the page bounds so the body sits inside the
            // margins.
            page.setX(getPaperInfo().getPageBounds().x);
            page.setY(getPaperInfo().getPageBounds().y);

            paper.setBody(page);

            setWaterMark(paper, index);
        }
        // paper stays null when getPage has no page for this index, and null is returned.
        if (paper != null) {
            paper.setDynamicPaper(isDynamicPaper());
        }
        return paper;
    }

    private void setWaterMark(Paper paper, int index) {
        PageSetupModel pModel = getConfig().getPageSetupModel();
        // A watermark is applied only when it exists and has non-null text.
        if (pModel.getWaterMark() != null && pModel.getWaterMark().getText() != null) {

            boolean isOnlyFirst = pModel.isWaterMark_onlyFirstPage();
            // With onlyFirstPage off every paper gets it; with it on only index 0 does, e.g. index
            // 3 is skipped.
            if (!isOnlyFirst || (isOnlyFirst && index == 0))
                paper.setWaterMark(pModel.getWaterMark());
        }
    }

    protected Paper createNewPaper(int index) {
        PageSetupModel model = getConfig().getPageSetupModel();
        PaperInfo thepaperInfo = getPaperInfo();
        Paper paper = new Paper(index);
        Color backColor = model.getBackGroundColor();
        // The colour and the image are each optional; the fill mode is set only together with an
        // image.
        if (backColor != null) {
            paper.setBackGround(backColor);
        }
        Image backImage = model.getBackGround();
        if (backImage != null) {
            paper.setBackGroundImage(backImage);
            paper.setBackGroundImageFillMode(model.getBackGroundFillMode());
        }

        Dimension paperDim = thepaperInfo.getPaperSize();
        // Paper size comes from the PaperInfo filled in by updatePaperInfo.
        paper.setPainterSize(paperDim.width, paperDim.height);
        createHeaderFooter(paper);
        paper.setPainterInfo(getPrintPainterInfo());
        return paper;
    }

    protected void createHeaderFooter(Paper paper) {
        createHeader(paper);
        createFooter(paper);
    }

    protected void createHeader(Paper paper) {
        Canvas header = getHeader();
        paper.setHeader(header);
    }

    protected void createFooter(Paper paper) {
        Canvas footer = getFooter();
        paper.setFooter(footer);
    }

    @Override
    public Page getPage(int index) {
        // The base job serves only pages registered through addModifiedPage; subclasses fall back
        // to other sources.
        if (changedPageBuffer != null) {
            return (Page) changedPageBuffer.get(index);
        }
        return null;
    }

    @Override
    public Object getContentType() {
        return contentType;
    }

    @Override
    public void clear() {
        pageCount = UNKNOW_PAGECOUNT;
        changedPageBuffer = null;
    }

    @Override
    public void addModifiedPage(Page page) {
        if (changedPageBuffer == null) {
            changedPageBuffer = new HashMap();
        }
        changedPageBuffer.put(page.getIndex(), page);
    }

    @Override
    public void setPageProvider(IPageProvider virtualModel) {
        this.pagerProvider = virtualModel;
    }

    @Override
    public IPageProvider getPageProvider() {
        return this.pagerProvider;
    }

    @Override
    public PaperInfo getPaperInfo() {
        // Same parent-first rule as getConfig, but it does not require a printer.
        if (parent != null && parent.getPaperInfo() != null)
            return parent.getPaperInfo();
        if (paperInfo == null) {
            paperInfo = new PaperInfo();
        }
        return paperInfo;
    }

    @Override
    public void setPaperInfo(PaperInfo info) {
        this.paperInfo = info;
    }

    @Override
    public void setParent(IPrintJob jobs) {
        parent = jobs;
    }

    @Override
    public void setHeader(Canvas head) {
        this.getConfig().getHeaderFooterModel().setHeader(head);
    }

    @Override
    public void setFooter(Canvas foot) {
        this.getConfig().getHeaderFooterModel().setFooter(foot);
    }

    public void setHeader(HeadFootModel foot) {
        this.getConfig().getHeaderFooterModel().setHeaderModel(foot);
    }

    public void setFooter(HeadFootModel foot) {
        this.getConfig().getHeaderFooterModel().setFooterModel(foot);
    }

    @Override
    public Canvas getHeader() {
        // The header is re-positioned on every call, so it tracks the current head bounds.
        Canvas header = this.getConfig().getHeader();
        if (header != null)
            initHeaderBounds(header);
        return header;
    }

    @Override
    public Canvas getFooter() {
        Canvas footer = this.getConfig().getFooter();
        if (footer != null)
            initFooterBounds(footer);
        return footer;
    }

    protected void initHeaderBounds(Canvas header) {
        Rectangle2D.Float headRect = getPaperInfo().getPageHeadBounds();// 打印页面头部区域;
        // Placed at the head area's top-left with the area's width, keeping the canvas's own
        // height.
        header.setPainterLocation(headRect.x, headRect.y);
        header.setPainterSize(headRect.width, (float) header.getPainterSize().getHeight());
    }

    protected void initFooterBounds(Canvas footer) {
        Rectangle2D.Float footdRect = getPaperInfo().getPageFootBounds();// 打印页面尾部区域;
        // A negative footer height is treated as 0.
        float fh = (float) footer.getPainterSize().getHeight();
        if (fh < 0)
            fh = 0;
        // Bottom-aligns the footer in the foot area: y = foot.y + (foot.height - fh) * scale, e.g.
        // y 1000, height 60, fh 40, scale 1.5 gives 1030.
        footer.setPainterLocation(
            footdRect.x,
            (float) (footdRect.y + (footdRect.height - fh) * getPaperInfo().getScale()));
        footer.setPainterSize(footdRect.width, fh);
    }

    @Override
    public PainterInfo getPrintPainterInfo() {
        // One PainterInfo is created and reused, but it is refreshed with the current config,
        // variant parser and printer encoding on each call, so printer must be set first.
        if (printPainterInfo == null) {
            printPainterInfo = new PainterInfo();
        }
        printPainterInfo.setAttributeManager(getConfig());
        printPainterInfo.setVariantParser(getVariantParser());
        printPainterInfo.setEncode(printer.getPrintConfig().getEncode());
        return printPainterInfo;
    }

    @Override
    public void setPageCount(int nums) {
        // Any negative count, not only -1, becomes the unknown sentinel.
        if (nums < 0) {
            pageCount = UNKNOW_PAGECOUNT;
        }

        else {
            pageCount = nums;
        }
    }

    @Override
    public int getPageCount2() {
        return pageCount;
    }

    @Override
    public String getID() {
        return this.id;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) {
        // pageFormat is assigned by update, which must have run before this is called.
        return (PageFormat) pageFormat.clone();
    }

    @Override
    public int getTaskCount() {
        // A single job counts as one task.
        return 1;
    }

    @Override
    public void update() {
        HeaderFooterModel headerFooterModel = getConfig().getHeaderFooterModel();
        // Invalidates the header/footer model before the format and geometry are rebuilt.
        if (headerFooterModel != null)
            headerFooterModel.setValid(false);
        updatePageFormat();
        updatePaperInfo();
    }

    private void updatePageFormat() {
        if (getConfig() != null) {
            pageFormat = KDPrinterUtils.getCtrlPageFormat(getConfig().getPrintRequestAttributeSet(), getID());
            pageFormat.setPainterInfo(getPrintPainterInfo());
        }
    }

    protected void updatePaperInfo() {
        if (getConfig() == null) {
            return;
        }
        PrintJobConfig manager = getConfig();
        PrintRequestAttributeSet printRequestSet = manager.getPrintRequestAttributeSet();
        getTaskCount();
        // All rectangles and the paper size are computed at screen resolution.
        Rectangle pageRect = KDPrinterUtils.getPageBounds(printRequestSet, KDPrinterUtils.SCREEN_RESOLUTION);
        Rectangle pageHeadRect = KDPrinterUtils.getPageHeadBounds(printRequestSet, KDPrinterUtils.SCREEN_RESOLUTION);
        Rectangle pageFootRect = KDPrinterUtils.getPageFootBounds(printRequestSet, KDPrinterUtils.SCREEN_RESOLUTION);
        Dimension paperDim = KDPrinterUtils.getPaperSize(printRequestSet, KDPrinterUtils.SCREEN_RESOLUTION);
        int width = paperDim.width;
        int height = paperDim.height;

        PaperInfo thepaperInfo = getPaperInfo();
        // This scale is what initFooterBounds multiplies the footer offset by.
        thepaperInfo.setScale(getScale(printRequestSet));
        thepaperInfo.setPageBounds(pageRect.x, pageRect.y, pageRect.width, pageRect.height);
        thepaperInfo.setPageHeadBounds(pageHeadRect.x, pageHeadRect.y, pageHeadRect.width, pageHeadRect.height);
        thepaperInfo.setPageFootBounds(pageFootRect.x, pageFootRect.y, pageFootRect.width, pageFootRect.height);
        thepaperInfo.setPaperSize(width, height);
        thepaperInfo.setIsDynamicPaper(printer.isDynamicPaper());
    }

    protected double getScale(PrintRequestAttributeSet printRequestSet) {
        return KDPrinterUtils.getZoomScaleInfo(printRequestSet);
    }

    @Override
    public PrintJobConfig[] getJobsConfigs() {
        // A single job returns a one-element array holding its own config.
        PrintJobConfig managers[] = new PrintJobConfig[1];// 默认就1个
        if (getConfig() != null) {
            managers[0] = getConfig();
            return managers;
        }
        return new PrintJobConfig[0];
    }

    @Override
    public void setPageConfig(IPrintJob job) {
        // Copies the other job's settings, then repaginates if the copy left the change flag set.
        getConfig().set(job.getConfig());
        checkChange();
    }

    @Override
    public void setID(String name) {
        this.id = name;
    }

    public void fireBeginGetPage() {
        // Each listener receives this job's id; HashSet gives no defined call order.
        Iterator iter = beginGetPageListeners.iterator();
        IBeforePaginationListener listener;
        while (iter.hasNext()) {
            listener = (IBeforePaginationListener) iter.next();
            listener.beforePagination(getID());
        }

    }

    @Override
    public void addBeforePaginationListener(IBeforePaginationListener listener) {
        // Null listeners are ignored.
        if (listener != null)
            beginGetPageListeners.add(listener);
    }

    @Override
    public boolean isDynamicPaper() {
        return getConfig().isDynamicPaper();
    }

    public void setDynamicPaper(boolean isDynamicpaper) {
        getConfig().setDynamicPaper(isDynamicpaper);
    }

    @Override
    public IVariantParser getVariantParser() {
        return this.variantParser;
    }

    @Override
    public void setVariantParser(IVariantParser variantParser) {
        this.variantParser = variantParser;
    }

    @Override
    public void addPrintJob(IPrintJob onePrint) {
        // A single job cannot hold sub-jobs.
        throw new UnsupportedOperationException("Unsupported");
    }

    @Override
    public IPrintJob getPrintJob(int index) {
        throw new UnsupportedOperationException("Unsupported");
    }

    @Override
    public IPrintJob getPrintJobByPaperIndex(int paperIndex) {
        // Every paper index maps to this job.
        return this;
    }

    @Override
    public void preparePagination() {
        // Clear runs first so stale pages and the old count are dropped before the geometry is
        // recomputed.
        clear();
        update();

    }

    @Override
    public void setUserObject(Object obj) {
        this.userObj = obj;
    }

    @Override
    public Object getUserObject() {
        return userObj;
    }

    public void bufferPrint() {

    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public void removeNotify() {

    }

    @Override
    public Paper getTestPaper(boolean testType) {

        // Refreshes the geometry, then builds paper 0 around the test page; the base getTestPage
        // returns null, so the base result is null unless a subclass supplies a page.
        update();
        Paper paper = null;
        Page page = getTestPage(testType);
        if (page != null) {
            paper = createNewPaper(0);

            page.setX(getPaperInfo().getPageBounds().x);
            page.setY(getPaperInfo().getPageBounds().y);

            paper.setBody(page);
            setWaterMark(paper, 0);
        }

        return paper;
    }

    public Page getTestPage(boolean testType) {
        return null;
    }

    @Override
    public int pageDialog(Component owner, boolean isShowPreviewButton) {
        return 0;
    }

    @Override
    public int pageDialog2(Component owner, boolean isShowPreviewButton) {
        return 0;
    }
}
