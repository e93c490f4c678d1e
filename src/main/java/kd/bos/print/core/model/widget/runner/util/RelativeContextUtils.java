/*
 * Static helpers for splice printing, where widgets from one design page are pulled up into the
 * space left on the previous output page. Several methods read the widget lists kept by a
 * SpliceRelativeContext (queued design widgets, widgets already running, splice paging widgets)
 * and match entries by id. Others measure a page: the lowest bottom edge of its non-footer
 * widgets, the free space under it, and the header and footer heights. splicePrint decides whether
 * splicing applies at all. sort puts footers ahead of the other widgets, and modifyChildrenYPos
 * pulls widgets up under the header.
 */
package kd.bos.print.core.model.widget.runner.util;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import kd.bos.orm.util.CollectionUtils;
import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.PWFooter;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.PWidgetUtil;
import kd.bos.print.core.model.widget.PrintAtPage;
import kd.bos.print.core.model.widget.grid.cardgrid.PWCardGrid;
import kd.bos.print.core.model.widget.grid.datagrid.PWDataGrid;
import kd.bos.print.core.model.widget.headfooter.PWHeadFooter;
import kd.bos.print.core.model.widget.runner.RelativeContext;
import kd.bos.print.core.model.widget.runner.SpliceRelativeContext;
import kd.bos.print.core.utils.PTuple;

@Deprecated
public class RelativeContextUtils {

    private RelativeContextUtils() {
    }

    /**
     * Matches on id rather than reference, so a copied widget with the same id also counts as
     * queued.
     */
    public static boolean isWidgetSplicePrint(SpliceRelativeContext relativeContext, AbstractPrintWidget widget) {
        List<AbstractPrintWidget> designWidgetToPage = relativeContext.getDesignWidgetToPage();
        for (AbstractPrintWidget temp : designWidgetToPage) {
            if (temp.getId().equals(widget.getId())) {
                return true;
            }
        }
        return false;
    }

    public static boolean spliceLastPageIsEmpty(SpliceRelativeContext relativeContext) {
        // The pool must be non-empty, since lastEntry on an empty TreeMap returns null; the entry
        // with the highest page key is the page tested.
        TreeMap<Integer, PWPage> pagePool = (TreeMap<Integer, PWPage>) relativeContext.getPagePool();
        PWPage pwPage = pagePool.lastEntry().getValue();
        List<AbstractPrintWidget> children = pwPage.getChildren();
        // The page counts as empty when every child is a PWHeadFooter or is printed at a position
        // other than Nature; a page with no children also yields true.
        boolean flag = true;
        for (AbstractPrintWidget widget : children) {
            if (!(widget instanceof PWHeadFooter) && widget.getPrintAtPage() == PrintAtPage.Nature) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public static boolean isRemainPageUseUp(SpliceRelativeContext relativeContext, AbstractPrintWidget widget) {
        return relativeContext.isRemainPageUseUp(widget);
    }

    /**
     * Returns a new list and leaves the input unchanged; stream sorting is stable, so widgets with
     * equal keys keep their input order.
     */
    public static List<AbstractPrintWidget> sort(List<AbstractPrintWidget> widgets, PWPage pwPage) {
        double containerHeight = pwPage.getRectangle().getHeight();
        widgets = widgets.stream()
                .sorted((a, b) -> {
                    double aNum = getSortNum(a, containerHeight);
                    double bNum = getSortNum(b, containerHeight);
                    if (aNum > bNum) {
                        return 1;
                    }
                    else if (aNum < bNum) {
                        return -1;
                    }
                    else {
                        return 0;
                    }
                })
                .collect(Collectors.toList());
        return widgets;
    }

    private static double getSortNum(AbstractPrintWidget widget, double containerHeight) {
        // 将页脚排到列表最前
        if (widget instanceof PWFooter) {
            // With a page height of 1000 a footer gets key -1010, ahead of any widget whose y lies
            // within the page; all footers share this key, so their relative order is kept.
            return -(containerHeight + 10);
        }
        return widget.getRectangle().getY();
    }

    public static boolean splicePrint(RuntimeModel runtimeModel, List<PWPage> pwPages) {
        // Splicing is refused for a null or empty list, a single page, or dynamic paper, before
        // the widgets are scanned.
        if (CollectionUtils.isEmpty(pwPages) || pwPages.size() == 1
                || runtimeModel.getReportModel().getR1PrintInfo().isDynamicPaper()) {
            return false;
        }
        boolean hasUnSuportContol = false;
        for (PWPage page : pwPages) {
            List<AbstractPrintWidget> children = page.getChildren();
            for (AbstractPrintWidget temp : children) {
                // A data grid with sub grids, or a card grid set to page print, disables splicing
                // for the whole run; otherwise the runtime model's flag decides.
                if (temp instanceof PWDataGrid) {
                    if (!CollectionUtils.isEmpty(((PWDataGrid)temp).getSubDataGrids())) {
                        hasUnSuportContol = true;
                        break;
                    }
                }
                if (temp instanceof PWCardGrid) {
                    if (((PWCardGrid)temp).isPagePrint()) {
                        hasUnSuportContol = true;
                        break;
                    }
                }
            }
        }
        if (hasUnSuportContol) {
            return false;
        }
        return runtimeModel.isSplicePrint();
    }

    /**
     *
     * @param pwPage 需要计算的页
     * @return 页边距压缩产生的位移
     */
    public static double lastDesignPageDisY(PWPage pwPage, RelativeContext relativeContext) {
        if (pwPage == null) {
            return 0;
        }
        double lastPageMaxY = lastDesignPageMaxY(pwPage);
        int footerHeight = 0;
        List<AbstractPrintWidget> children = pwPage.getChildren();
        if (!CollectionUtils.isEmpty(children)) {
            for (AbstractPrintWidget widget : children) {
                if (widget instanceof PWFooter) {
                    // Only the first footer whose type is not "Header" is used; header-type
                    // footers are skipped, and without one the footer height stays 0.
                    if (!"Header".equals(widget.getType())) {
                        footerHeight = widget.getRectangle().height;
                        break;
                    }
                }
            }
        }
        // Free space below the content: page height 1000, footer 50 and lowest bottom 700 give
        // 250.
        lastPageMaxY =  pwPage.getRectangle().getHeight() - footerHeight - lastPageMaxY;
        return lastPageMaxY;
    }

    /**
     * Takes the largest y + height over non-footer children; returns 0 for a null page, a page
     * with no children, or a page holding only footers.
     */
    public static double lastDesignPageMaxY(PWPage pwPage) {
        if (pwPage == null) {
            return 0;
        }
        List<AbstractPrintWidget> children = pwPage.getChildren();
        if (children == null || children.isEmpty()) {
            return 0;
        }
        double lastPageMaxY = 0;
        for (AbstractPrintWidget temp : children) {
            if (temp instanceof PWFooter) {
                continue;
            }
            lastPageMaxY = Math.max(lastPageMaxY, temp.getRectangle().y + temp.getRectangle().height);
        }
        return lastPageMaxY;
    }

    public static AbstractPrintWidget getDesignWidget(String id, SpliceRelativeContext relativeContext) {
        List<AbstractPrintWidget> designWidgetToPage = relativeContext.getDesignWidgetToPage();
        for (AbstractPrintWidget temp : designWidgetToPage) {
            // The id argument must be non-null; the first match is returned, and null means the id
            // is not queued.
            if (id.equals(temp.getId())) {
                return temp;
            }
        }
        return null;
    }

    /**
     * 获取当前设计页需要增加到新页的控件
     */
    public static List<AbstractPrintWidget> getWidgetNeedAddToNewPage(SpliceRelativeContext relativeContext) {
        // Keeps the design-page order and drops widgets whose id already appears among the running
        // widgets.
        List<AbstractPrintWidget> widgetToNewPage = new ArrayList<>(10);
        List<AbstractPrintWidget> designWidgetToPage = relativeContext.getDesignWidgetToPage();
        for (AbstractPrintWidget temp : designWidgetToPage) {
            if (!isWidgetSplicePrinted(relativeContext, temp)) {
                widgetToNewPage.add(temp);
            }
        }
        return widgetToNewPage;
    }

    /**
     * 判断控件是否已合单打印
     */
    private static boolean isWidgetSplicePrinted(SpliceRelativeContext relativeContext, AbstractPrintWidget widget) {
        List<AbstractPrintWidget> runningWidgetToPage = relativeContext.getRunningWidgetToPage();
        for (AbstractPrintWidget temp : runningWidgetToPage) {
            if (temp.getId().equals(widget.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a widget found by id among the splice paging widgets, adds its design y and subtracts
     * the calPage header height: rawDY2 20, y 300 and header 40 give 280. Any other widget gets
     * rawDY2 back unchanged.
     */
    public static double getRelativePositionActualDY2(SpliceRelativeContext relativeContext, AbstractPrintWidget widget, double rawDY2) {
        List<AbstractPrintWidget> splicePagingWidget = relativeContext.getSplicePagingWidget();
        AbstractPrintWidget rawWidget = null;
        for (AbstractPrintWidget temp : splicePagingWidget) {
            if (temp.getId().equals(widget.getId())) {
                rawWidget = temp;
                break;
            }
        }
        double actualDY2 = rawDY2;
        if (rawWidget != null) {
            actualDY2 = actualDY2 +
                    rawWidget.getRectangle().y - getPageHeaderOrFooterHeight(relativeContext.getCalPage(), true);
        }
        return actualDY2;
    }

    /**
     * item1 of the tuple is the header height and item2 the footer height.
     */
    public static int getPageHeaderOrFooterHeight(PWPage pwPage, boolean isHeader) {
        PTuple<Integer, Integer> headerFooterHeight =
                PWidgetUtil.getHeaderFooterHeight(pwPage);
        if (isHeader) {
            return headerFooterHeight.item1;
        } else {
            return headerFooterHeight.item2;
        }
    }

    /**
     * True only for a splice context whose new page exists and already has children.
     */
    public static boolean checkCanCalNewPage(RelativeContext context) {
        if (!(context instanceof SpliceRelativeContext)) {
            return false;
        }

        if (((SpliceRelativeContext) context).getNewPage() == null) {
            return false;
        }

        return !CollectionUtils.isEmpty(((SpliceRelativeContext) context).getNewPage().getChildren());
    }

    public static void modifyChildrenYPos(PWPage pwPage) {
        int headHeight = RelativeContextUtils.getPageHeaderOrFooterHeight(pwPage, true);
        List<AbstractPrintWidget> children = pwPage.getChildren();
        // minY tracks the highest top of non-footer widgets; fixMinY tracks the highest bottom
        // edge among widgets printed on all pages.
        int minY = Integer.MAX_VALUE;
        int fixMinY = minY;
        for (AbstractPrintWidget child : children) {
            if (child instanceof PWFooter) {
                continue;
            }
            Rectangle rect = child.getRectangle();
            if (rect != null) {
                minY = Math.min(minY, rect.y);

                if (child.getPrintAtPage() == PrintAtPage.All) {
                    fixMinY = Math.min(fixMinY, rect.y + rect.height);
                }
            }
        }

        // With header 40 and minY 100, widgets move up by 60. A negative moveY moves them down,
        // and a page with no measured widgets leaves nothing to move.
        if (minY != headHeight) {
            int moveY = minY - headHeight;
            for (AbstractPrintWidget child : children) {
                // Footers and all-page widgets stay in place. If an all-page widget spans 100 to
                // 150, fixMinY is 150 and a widget at y 200 is not moved; with no all-page widget,
                // fixMinY stays at Integer.MAX_VALUE and every other widget moves.
                if (child instanceof PWFooter || child.getPrintAtPage() == PrintAtPage.All) {
                    continue;
                }

                Rectangle rect = child.getRectangle();

                // 只上移不超过fixMinY的控件
                if (rect != null && rect.y <= fixMinY) rect.setLocation(rect.x, rect.y - moveY);
            }
        }
    }

}
