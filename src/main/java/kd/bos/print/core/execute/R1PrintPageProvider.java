/*
 * Runs an R1 print engine over a runtime model and gathers its output pages into a lazily created
 * SyncPageList that readers pull from by index. generate reads the paper-saving settings, builds
 * the engine with an inner listener and runs it; the listener gets each finished page and either
 * adds it directly or trims it and buffers it so several small pages can share one sheet-sized
 * page. addPage and finish tell an optional listener when the first page arrives or when output
 * closes with no pages. forceStop reaches the engine only while generate holds it.
 */
package kd.bos.print.core.execute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.ctrl.kdf.form2.ui.INotePageProvider;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.ctrl.print.printjob.IEconomizePrint;
import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.ctrl.print.util.SyncPageList;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.util.Util;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.DelayVarProvider;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IR1PrintEngineListener;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.exception.R1PrintDataException;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.exception.R1PrintException;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.Page;

public class R1PrintPageProvider implements INotePageProvider, IEconomizePrint {

    private static Log log = LogFactory.getLog(R1PrintPageProvider.class);
    /**
     * Created on first use by getLogicList; every page producer and reader goes through that one
     * list.
     */
    private SyncPageList _logicPageList;
    private R1PrintEngine _engine;
    private boolean _isVerEconomizePage; // 纵向节约纸张
    private boolean _isHorEconomizePage; // 横向节约纸张

    /**
     * Both spacings are in pixels, converted from the report's lom values in generate, and stay 0
     * unless the matching economize flag is set.
     */
    private int _verDistance = 0; // 纵向页间距 默认为0
    private int _horDistance = 0; // 横向页间距
    /**
     * Copied into the engine inside generate, so setPagesOfForceStop must be called before
     * generate to have effect.
     */
    private int _forceStopPages = 0;

    /**
     * When true the listener never merges pages; isEconomizePaper then reports paper saving so the
     * caller can handle it instead.
     */
    private boolean _isCrossPrint = false;// 是否真正执行对页打印

    /**
     * 延迟变量执行器,可存放延迟变量当前数据.
     */
    private DelayVarProvider _delayVarProvider;

    private INotePageProviderListener _listener;

    private SyncPageList getLogicList() {
        if (_logicPageList == null) {
            try {
                // An IOException here is logged and rethrown unchecked, so addPage, get, finish
                // and clearTempFile can all fail at this point.
                _logicPageList = new SyncPageList(10);
            } catch (IOException ex) {
                log.error(ex);
                throw new KDException(ex, new ErrorCode("print-exception", "%s"),
                        new Object[] { "where cause new page" });
            }
        }
        return _logicPageList;
    }

    @Override
    public int getPageCount() {
        // Reports 0 without creating the list, unlike the other accessors.
        if (_logicPageList != null)
            return _logicPageList.size();
        return 0;
    }

    public void generate(RuntimeModel runtimeModel, int pageWidth, int pageHeight) {
        R1PrintInfo r1Info = runtimeModel.getReportModel().getR1PrintInfo();
        _isVerEconomizePage = r1Info.isVerEconomizePaper();
        if(_isVerEconomizePage) {
            _verDistance = Util.lom2Pixel(r1Info.getVerPageSpace());
        }
        _isHorEconomizePage = r1Info.isHorEconomizePaper();
        if(_isHorEconomizePage) {
            _horDistance = Util.lom2Pixel(r1Info.getHorPageSpace());
        }
        // The listener constructor takes height first, so the arguments are swapped relative to
        // this method's parameters.
        EngineListener engineListener = new EngineListener(pageHeight, pageWidth);
        _engine = new R1PrintEngine(runtimeModel, engineListener);
        _engine.setPagesOfForceStop(_forceStopPages);
        _engine.setDelayVarProvider(getDelayVarProvider());
        try {
            _engine.execute(pageWidth, pageHeight);
        } catch (R1PrintException e) {
            log.error("打印失败，详细信息：", e);
            String showMsg = "";
            String logMsg = "";
            StackTraceElement[] stackTrace = e.getStackTrace();
            Throwable cause = e.getCause();
            // With no cause, the exception's own message and stack are shown; otherwise the
            // cause's are, and R1PrintDataException gets the data-query wording.
            if(cause == null) {
                cause = e;
                showMsg = String.format(ResManager.loadKDString("打印失败，详细信息请查询日志：%s", "R1PrintPageProvider_1", "bos-print-core", new Object[0]), cause.getMessage());
            } else {
                stackTrace = cause.getStackTrace();
                if (e instanceof R1PrintDataException) {
                    showMsg = String.format(ResManager.loadKDString("打印失败，查询数据异常：%s", "R1PrintPageProvider_0", "bos-print-core", new Object[0]), cause.getMessage());
                } else {
                    showMsg = String.format(ResManager.loadKDString("打印失败，详细信息请查询日志：%s", "R1PrintPageProvider_1", "bos-print-core", new Object[0]), cause.getMessage());
                }
            }
            logMsg = Arrays.stream(stackTrace).map(trace -> trace.toString()).collect(Collectors.joining(" \n"));
            log.error("打印失败，堆栈信息：" + logMsg);
            log.error(showMsg);
            // Only when exception display is on does the joined stack text reach the thrown
            // message; otherwise just the short message is wrapped in KDBizException.
            if (ExecuteService.isShowExp()) {
                throw new KDException(e, BosErrorCode.bOS, new Object[] { showMsg + "\n" + logMsg});
            }
            throw new KDBizException(e, BosErrorCode.bOS, new Object[] { showMsg });
        }catch (Exception e) {
            throw e;
        }
        // Reached only on success, so after a failure _engine stays set and forceStop can still
        // reach it.
        _engine = null;
    }

    /**
     * Closing the list marks it complete, which lets get return null past the last page.
     */
    public void errorForceStopped() {
        finish();
    }

    public void forceStop() {
        if (_engine != null) {
            _engine.forceStop();
        }
    }

    public void setPagesOfForceStop(int n) {
        _forceStopPages = n;
    }

    public void setCrossPrint(boolean isCrossPrint) {
        _isCrossPrint = isCrossPrint;
    }

    /**
     * Builds one page filling the given size (converted with lom2Pixel) holding a single top-left,
     * wrapping label with the current time and the prompt, and adds it like any output page.
     */
    private void addExceptionPromptPage(int pageWidth, int pageHeight, String prompt) {
        int w = Util.lom2Pixel(pageWidth);
        int h = Util.lom2Pixel(pageHeight);

        StyleAttributes sa = Styles.getDefaultSA();
        sa.setHorizontalAlign(Styles.HorizontalAlignment.LEFT);
        sa.setVerticalAlign(Styles.VerticalAlignment.TOP);
        sa.setWrapText(true);
        Style style = Styles.getStyle(sa);

        LabelCell labelCell = new LabelCell();
        labelCell.setText("\r\n" + new Date() + "\r\n" + prompt);
        labelCell.setStyle(style);
        labelCell.setPainterBounds(0, 0, w, h);

        Page page = new Page();
        page.setPainterBounds(0, 0, w, h);
        page.addPainter(labelCell);

        addPage(page);
    }

    private class EngineListener implements IR1PrintEngineListener {

        /**
         * Body sizes are in print points, while the spacing fields are in pixels.
         */
        private float bodyHeight;

        private float bodyWidth;

        private List<Page> tempPages = new ArrayList<>();

        private float remainHeight;

        private float remainWidth;

        private List<Page> getTempPages() {
            return tempPages;
        }

        public EngineListener(int bodyHeight, int bodyWidth) {
            this.bodyHeight = (float) KDPrinterUtils.lomToPrintPoint(bodyHeight);
            this.bodyWidth = (float) KDPrinterUtils.lomToPrintPoint(bodyWidth);
        }

        public void beginOutput() {
            log.info("Begin R1Print Engine.");
        }

        public void beginPageOutput(String id, int idx) {
            log.info("Begin page output, id:" + id + " , index: " + idx);
        }

        public void endPageOutput(String id, int idx) {
            Page pg = _engine.getOutputPage(idx);

            // Merging happens only in economize mode without cross printing; otherwise each engine
            // page is passed straight on.
            if (!(_isCrossPrint) && (_isVerEconomizePage || _isHorEconomizePage)) {

                cutPageBlankTail(pg);

                getTempPages().add(pg);
                log.debug("节纸打印，尝试拼纸张大里小的页。临时列表页数：" + getTempPages().size());

                // Reset on every page, so the whole buffered list is fitted again from its first
                // page.
                remainHeight = bodyHeight;
                remainWidth = bodyWidth;

                int index = 0;
                boolean isOutput = false;
                float maxHeight = 0;
                int c = getTempPages().size();
                // Example with only horizontal saving, bodyWidth 100, spacing 0 and two 40-wide
                // pages: index 0 leaves 100-40-40=20, index 1 drives it to -20, the loop breaks at
                // index 1 and togetherPage(2) is called.
                for (; index < c; index++) {
                    Page page = getTempPages().get(index);
                    maxHeight = Math.max(maxHeight, page.getHeight());
                    if (index == 0) {
                        /*
                         * 第一个特殊，需要另外算一个
                         */
                        remainWidth -= (page.getWidth() + _horDistance);
                        remainHeight -= (page.getHeight() + _verDistance);
                    }
                    // 按优先级别先横向填充，然后才纵向填充
                    if (_isHorEconomizePage) {
                        remainWidth -= page.getWidth();
                    } else {
                        remainWidth = -1;
                    }

                    // Row overflow: without vertical saving the buffered pages are output at once;
                    // with it, the tallest page of the row is taken from the remaining height and
                    // a new row begins.
                    if (remainWidth < 0) {
                        if (!(_isVerEconomizePage)) {
                            isOutput = true;
                            break;
                        }

                        remainHeight -= maxHeight;
                        if (remainHeight < 0) {
                            isOutput = true;
                            break;
                        }

                        // 为下一页算剩余竖向值
                        maxHeight = 0;
                        remainHeight -= _verDistance;
                        // The new row starts with the current page's width already used.
                        remainWidth = bodyWidth - page.getWidth();
                    }

                    remainWidth -= _horDistance;
                }

                // If nothing overflowed, pages stay buffered for a later call or for endOutput.
                if (isOutput) {
                    log.debug("节纸打印，拼纸张大小的页成功。");
                    addPage(togetherPage(++index));
                }
            } else {
                addPage(pg);
            }
            log.info("End page " + idx + " output.");
        }

        public void endOutput() {
            // Flushes whatever is still buffered so no page is lost when the engine ends.
            if ((_isVerEconomizePage || _isHorEconomizePage) && getTempPages().size() > 0) {
                log.debug("R1Print执行结束，节纸打印，所有剩余的页拼成纸张大小的页输出。");
                addPage(togetherPage(getTempPages().size()));
            }
            log.info("End R1Print Engine.");
            finish();
        }

        /**
         * Shrinks the page to the right and bottom edges of its painters; a page with no painters
         * gets width and height 0.
         */
        private void cutPageBlankTail(Page page) {
            float maxBottom = 0;
            float maxRight = 0;
            Iterator itChildren = page.getAllPainter().iterator();
            while (itChildren.hasNext()) {
                IPainter child = (IPainter) itChildren.next();
                float bottom = child.getY() + child.getHeight();
                float right = child.getX() + child.getWidth();
                if (maxBottom < bottom) {
                    maxBottom = bottom;
                }
                if (maxRight < right) {
                    maxRight = right;
                }
            }

            if (maxBottom < page.getHeight()) {
                page.setHeight(maxBottom);
            }
            if (maxRight < page.getWidth()) {
                page.setWidth(maxRight);
            }
        }

        /**
         * Removes pageCounts pages from the front of the buffer; the first becomes the sheet-sized
         * container and the rest are added to it as painters laid out left to right, wrapping
         * downward when vertical saving applies.
         */
        private Page togetherPage(int pageCounts) {
            Page page = getTempPages().remove(0);
            Page pageNow = new Page();
            pageNow.setHeight(page.getHeight());
            pageNow.setWidth(page.getWidth());

            // The next page starts one first-page width plus spacing to the right.
            float addedX = page.getWidth() + _horDistance - 0;
            float addedY = page.getY();
            float maxHeight = page.getHeight();
            // The container's original size was saved in pageNow above before it is enlarged to
            // the full body.
            page.setWidth(bodyWidth);
            page.setHeight(bodyHeight);

            for (int i = 1; i < pageCounts; i++) {
                Page pageN = getTempPages().remove(0);
                // maxHeight tracks the tallest page placed so far in the row, taken from the
                // previous page.
                maxHeight = Math.max(maxHeight, pageNow.getHeight());
                page.addPainter(pageN);
                // 先横向布局
                if (_isHorEconomizePage && addedX + pageN.getWidth() < bodyWidth) {
                    pageN.setX(addedX);
                }
                // 再纵向布局
                if (_isVerEconomizePage && (!_isHorEconomizePage || addedX + pageN.getWidth() > bodyWidth)) {
                    addedX = page.getX();
                    addedY += maxHeight + _verDistance;
                    maxHeight = 0;
                }
                pageN.setY(addedY);

                addedX += (pageN.getWidth() + _horDistance);
                pageNow = pageN;
            }
            return page;
        }
    }

    /**
     * Holds the list's lock while checking; null means the index is past the end and no more pages
     * will come, otherwise the lookup is left to SyncPageList.getPage.
     */
    public Page get(int index, PaperInfo info) {
        SyncPageList pageList = getLogicList();
        log.debug("Request get page, index: " + index);
        synchronized (pageList) {
            if (index >= pageList.getPageCount() && pageList.isCompleted()) {
                log.debug("No more pages, return null.");
                return null;
            }
            return pageList.getPage(index);
        }
    }

    public DelayVarProvider getDelayVarProvider() {
        if (_delayVarProvider == null) {
            _delayVarProvider = new DelayVarProvider();
        }
        return _delayVarProvider;
    }

    public void setListener(INotePageProviderListener l) {
        _listener = l;
    }

    private void addPage(Page page) {
        getLogicList().addPage(page);
        // The first-page callback fires only when the list size reaches 1 right after this add.
        if (_listener != null && getLogicList().size() == 1) {
            _listener.firstPagePrepared();
        }
    }

    private void finish() {
        getLogicList().close();
        // An empty list at close means nothing was output, so the listener is told output was
        // cancelled.
        if (_listener != null && getLogicList().size() == 0) {
            _listener.cancelBeforeOutput();
        }
    }

    public int getHorSpace() {
        return _horDistance;
    }

    public int getVerSpace() {
        return _verDistance;
    }

    /**
     * True only when cross printing is on together with either saving direction, the case where
     * the engine listener skips merging.
     */
    public boolean isEconomizePaper() {
        return _isCrossPrint && (_isVerEconomizePage || _isHorEconomizePage);
    }

    public boolean isHorEconomizePaper() {
        return _isHorEconomizePage;
    }

    public boolean isVerEconomizePaper() {
        return _isVerEconomizePage;
    }

    public void clearTempFile() {
        getLogicList().destroy();
    }
}
