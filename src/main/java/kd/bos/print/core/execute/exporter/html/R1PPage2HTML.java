/*
 * Exports a page: its printable children are rendered top to bottom by y position, each first
 * given the page size and the height left below its top, and their HTML is appended as page
 * content. The painter path places the page's background picture as an image cell on layer 1,
 * anchored top-left at the background offset and stretched to the page's right and bottom edges.
 * The string path resets HtmlContext before exporting children, so HTML state from an earlier
 * export does not leak into this page.
 */
package kd.bos.print.core.execute.exporter.html;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.ctrl.reportone.r1.print.common.ImageUtil;
import kd.bos.print.core.execute.exporter.AR1PNode2HTML;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.utils.HtmlContext;

public class R1PPage2HTML extends AR1PNode2HTML {

    /**
     * Built on first use by getBackgroundSa and then reused for every later background on this
     * exporter.
     */
    private StyleAttributes _backgroundSa;

    protected IPainter createViewt(IPrintWidget node) {
        return new Page();
    }

    protected void exportSpecial(IPrintWidget widget, IPainter view) {
        PWPage widgetPage = (PWPage) widget;
        Page printPage = (Page) view;
        byte[] background = widgetPage.getBackgroundPicture();
        if (background != null) {
            ImageCell imageCell = new ImageCell();
            imageCell.setImage(ImageUtil.makeImage(background));
            imageCell.setLayer(1);
            imageCell.setStyle(Styles.getStyle(getBackgroundSa()));
            Point offset = widgetPage.getBackgroundOffset();
            float x = (float) KDPrinterUtils.lomToPrintPoint(offset.x);
            float y = (float) KDPrinterUtils.lomToPrintPoint(offset.y);
            float width = printPage.getWidth();
            float height =printPage.getHeight();

            // Width and height shrink by the offset so the image ends at the page's far edges;
            // e.g. a 600-wide page with x = 50 gives a 550-wide cell starting at 50.
            imageCell.setPainterBounds(x, y, width - x, height - y);
            printPage.addPainter(imageCell);
        }

    }

    @Override
    protected void exportChildren(IPrintWidget widget) {
        PWPage widgetPage = (PWPage) widget;
        if (widgetPage.hasChildren()) {
            List<AbstractPrintWidget> children = widgetPage.getChildren();
            // Children are ordered by rectangle y ascending; stream sorting is stable, so children
            // at the same y keep their original order, and the widget's own list is left
            // untouched.
            children = children.stream().sorted((o1, o2) -> {
                if (o2.getRectangle().getY() > o1.getRectangle().getY()) return -1;
                if (o2.getRectangle().getY() < o1.getRectangle().getY()) return 1;
                return 0;
            }).collect(Collectors.toList());

            for (AbstractPrintWidget childWidget : children) {
                // Non-printable children are skipped before any size or context is set on them.
                if (!childWidget.isPrintable()) {
                    continue;
                }

                doBeforeExecuteChildren(widgetPage, childWidget);
                String child=getExporter().translate(childWidget, getExporter().getExecuteHelper());
                this.addContent(child);
            }

        }
    }

    /**
     * maxHeightToAdjust is the container height left below the output's top edge; e.g. a 1000-high
     * page and a child at y = 300 gives 700. The same three values are written both to the
     * output's context and to the output itself.
     */
    protected void doBeforeExecuteChildren(IPrintWidget container, IPrintWidget output) {
        Rectangle rectangle = container.getRectangle();
        int containerHeight = rectangle.height;
        int containerWidth = rectangle.width;
        int maxHeightToAdjust = containerHeight - output.getRectangle().y;

        output.getContext().setContainerWidth(containerWidth);
        output.getContext().setContainerHeight(containerHeight);
        output.getContext().setMaxHeightToAdjust(maxHeightToAdjust);

        output.setContainerHeight(containerHeight);
        output.setContainerWidth(containerWidth);
        output.setMaxHeightToAdjust(maxHeightToAdjust);
    }

    private StyleAttributes getBackgroundSa() {
        if (_backgroundSa == null) {
            _backgroundSa = Styles.getDefaultSA();
            _backgroundSa.setHorizontalAlign(Styles.HorizontalAlignment.LEFT);
            _backgroundSa.setVerticalAlign(Styles.VerticalAlignment.TOP);
        }
        return _backgroundSa;
    }

    @Override
    protected String exportSpecial(IPrintWidget widget) {
        HtmlContext.get().reset();
        exportChildren(getNode());
        StringBuilder content = new StringBuilder();
        // Always returns an empty string; the children's HTML has already gone through addContent.
        return content.toString();
    }
}
