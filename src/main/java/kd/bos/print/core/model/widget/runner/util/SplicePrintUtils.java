/*
 * Prepares one design page for splice printing and returns the splice context together with a
 * working copy of the page. The copy gets copied children, each with its own rectangle. The
 * original page's children are sorted, and from the second page on the leading Nature widgets that
 * fit into the space left on the previous output page are queued in the context as copies. The
 * originals are shifted down by that page's height. The context then either ends splicing, when
 * nothing was queued, or starts a new page built from this one.
 */
package kd.bos.print.core.model.widget.runner.util;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.util.CollectionUtils;
import kd.bos.print.core.ctrl.kdf.util.style.ShareStyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.PageObject;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.PWFooter;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.PWidgetUtil;
import kd.bos.print.core.model.widget.PrintAtPage;
import kd.bos.print.core.model.widget.grid.datagrid.PWDataGrid;
import kd.bos.print.core.model.widget.grid.layoutgrid.PWLayoutGrid;
import kd.bos.print.core.model.widget.runner.RelativeContext;
import kd.bos.print.core.model.widget.runner.SpliceRelativeContext;
import kd.bos.print.core.utils.PTuple;

@Deprecated
public class SplicePrintUtils {

    public static PTuple<RelativeContext, PWPage> execute(PWPage page, RelativeContext relativeContext,
                                                          PageObject pageObject, int index, List<PWPage> pwPages,
                                                          PWPage lastCalPage) {
        // A childless copy of the page; it is used only when no context exists yet and one is
        // created from it.
        PWPage emptyPage = (PWPage) page.copy();
        emptyPage.setChildren(new ArrayList<>());
        // 尾页页边距压缩
        double lastDesignPageDisY = RelativeContextUtils.lastDesignPageDisY(lastCalPage, relativeContext);
        // 计算尾页footer高度
        PTuple<Integer, Integer> headerFooterHeight = PWidgetUtil.getHeaderFooterHeight(lastCalPage);
        // The footer height of the last computed page feeds the remaining-height calculation
        // below.
        int lastDesignPageFooterH = headerFooterHeight.item2;

        PWPage calPage = (PWPage) page.copy();
        List<AbstractPrintWidget> rawChildren = page.getChildren();
        List<AbstractPrintWidget> copyChildren = new ArrayList<>(10);
        for (AbstractPrintWidget temp : rawChildren) {
            AbstractPrintWidget copy = (AbstractPrintWidget) temp.copy();
            // Each copy gets a fresh Rectangle, so the later setLocation calls on the originals do
            // not move widgets in calPage.
            Rectangle copyRect = new Rectangle();
            copyRect.setLocation(temp.getRectangle().x, temp.getRectangle().y);
            copyRect.setSize(temp.getRectangle().width, temp.getRectangle().height);
            copy.setRectangle(copyRect);
            // Grid copies get a new Style built from the original's shared style attributes.
            if (copy instanceof PWDataGrid || copy instanceof PWLayoutGrid) {
                StyleAttributes sa = Styles.getSA(temp.getStyle());
                ShareStyleAttributes ssa = Styles.getSSA(sa);
                Style copyStyle = new Style(ssa);
                copy.setStyle(copyStyle);
            }
            copyChildren.add(copy);
        }
        calPage.setChildren(copyChildren);

        // The first call creates the context; later calls reuse the one passed in, which must be a
        // SpliceRelativeContext for the cast below.
        if (relativeContext == null) {
            relativeContext = new SpliceRelativeContext(emptyPage, pageObject);
        }
        ((SpliceRelativeContext) relativeContext).setCalPage(calPage);
        // Sorting puts footers first, so the header height is recorded before later widgets
        // subtract it from their y.
        List<AbstractPrintWidget> children = RelativeContextUtils.sort(page.getChildren(), page);
        page.setChildren(children);
        // 当前页有控件且不是第一页时才尝试合单打印
        if (children != null && !children.isEmpty()
                && pageObject.getStartPage() > 0 && index > 0) {
            boolean spliceLastPageIsEmpty;
            // Remaining space on the previous output page, given the footer height of the last
            // design page; it is also stored in the context.
            double lastRemainHeight = ((SpliceRelativeContext) relativeContext).calLastPageRemainHeight(lastDesignPageFooterH);
            ((SpliceRelativeContext) relativeContext).setLastRemainHeight(lastRemainHeight);
            double headFooterHeight = 0;
            //循环计算可以放到上一页的widget
            spliceLastPageIsEmpty = RelativeContextUtils.spliceLastPageIsEmpty(((SpliceRelativeContext) relativeContext));
            if (!spliceLastPageIsEmpty) {
                // The scan stops at the first widget not printed at Nature position, or at a grid
                // with fixed rows at page, so only the leading run of widgets in sorted order can
                // be spliced.
                for (AbstractPrintWidget temp : children) {
                    PrintAtPage atPage = temp.getPrintAtPage();
                    if (atPage != PrintAtPage.Nature
                            //固定行不参与合单打印
                            || (temp instanceof PWDataGrid && ((PWDataGrid) temp).isFixedRowAtPage())) {
                        break;
                    } else {
                        //记录页眉高度，控件的设计坐标需扣除页眉高度
                        if (temp instanceof PWFooter && "Header".equals(temp.getType())) {
                            Rectangle footerR = temp.getRectangle();
                            if (footerR != null) {
                                headFooterHeight = footerR.getHeight();
                            }
                        }
                        if (temp.getRectangle() != null && !(temp instanceof PWFooter)) {
                            // designY is measured from the bottom of the header.
                            int designY = (int) (temp.getRectangle().y - headFooterHeight);
                            int height = temp.getRectangle().height;
                            //收集要加到新页的控件
                            if (lastRemainHeight > (designY + lastDesignPageDisY + height)) {
                                // The queued copy keeps the unshifted design rectangle, while the
                                // original is moved onto the spliced position below.
                                AbstractPrintWidget copy = (AbstractPrintWidget) temp.copy();
                                Rectangle copyRect = new Rectangle();
                                copyRect.setLocation(temp.getRectangle().x, temp.getRectangle().y);
                                copyRect.setSize(temp.getRectangle().width, temp.getRectangle().height);
                                copy.setRectangle(copyRect);
                                if (copy instanceof PWDataGrid || copy instanceof PWLayoutGrid) {
                                    StyleAttributes sa = Styles.getSA(temp.getStyle());
                                    ShareStyleAttributes ssa = Styles.getSSA(sa);
                                    Style copyStyle = new Style(ssa);
                                    copy.setStyle(copyStyle);
                                }
                                ((SpliceRelativeContext) relativeContext).addWidgetToDesignPageQ(copy);
                                // Without a new page, y is pushed past the previous output page: y
                                // 140, page height 1000, header 40 and footer 50 give 1050.
                                if (!((SpliceRelativeContext) relativeContext).isStartNewPage()) {
                                    //当前页的widget合单打印
                                    temp.getRectangle().setLocation(temp.getRectangle().x,
                                            (int) (temp.getRectangle().y + pwPages.get(index - 1).getRectangle().getHeight() - headFooterHeight - lastDesignPageFooterH));
                                } else {
                                    // Once a new page has started, the shift is the previous-page
                                    // margin held by the context.
                                    temp.getRectangle().setLocation(temp.getRectangle().x,
                                            (int) (temp.getRectangle().y + ((SpliceRelativeContext) relativeContext).getPrePageWidgetMargin()));
                                }
                            }
                        }
                    }
                }
            }
            // When nothing was queued, the start page moves to the current total page count, the
            // context is cleared, splicing stops and the remaining height resets to 0.
            if (CollectionUtils.isEmpty(((SpliceRelativeContext) relativeContext).getDesignWidgetToPage())) {
                //没有可以合单打印的widget时，修改startPage并结束合单打印
                int startPageNum = ((SpliceRelativeContext) relativeContext).getPageObject().getTotalPageNum();
                ((SpliceRelativeContext) relativeContext).setStartPage(startPageNum);
                ((SpliceRelativeContext) relativeContext).clear();
                ((SpliceRelativeContext) relativeContext).setStartSplicePrint(false);
                ((SpliceRelativeContext) relativeContext).setLastRemainHeight(0);
            } else {
                //初始化新页
                ((SpliceRelativeContext) relativeContext).initNewPage(page);
                ((SpliceRelativeContext) relativeContext).setStartSplicePrint(true);
            }
        }
        // calPage keeps the copied, unshifted positions, while page holds the sorted and possibly
        // moved widgets.
        return new PTuple<>(relativeContext, calPage);
    }

}
