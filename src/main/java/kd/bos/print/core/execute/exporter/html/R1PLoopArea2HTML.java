/*
 * Exports a loop area by emitting each of its output containers as HTML in turn, each one rendered
 * against the data of the entry row it was output for. The string path swaps the shared execute
 * helper's data helper for the container's own before exporting that container and restores it
 * afterwards, so exchange and unExchange must stay paired for every container. A separate painter
 * path builds a canvas for the area and sizes it from the area's rectangle.
 */
package kd.bos.print.core.execute.exporter.html;

import java.awt.Rectangle;
import java.util.List;

import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.DataHelperExchanger;
import kd.bos.print.core.execute.exporter.AR1PNode2HTML;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.loop.PWLoopArea;
import kd.bos.print.core.model.widget.loop.PWLoopContainer;

/**
 * 循环区域导出类
 */
public class R1PLoopArea2HTML extends AR1PNode2HTML {

    protected IPainter createViewt(IPrintWidget node) {
        return new Canvas();
    }

    /**
     * 导出制定输出元素代码
     *
     * @param widget
     * @param view
     */
    @SuppressWarnings("unchecked")
    protected void exportSpecial(IPrintWidget widget, IPainter view) {
        StringNode2HTML stringExporter = null;

        ContainerNode2HTML containerExporter = null;

        PWLoopArea area = (PWLoopArea) widget;
        Canvas areaView = (Canvas) view;

        List<PWLoopContainer> outputs = area.getOutputContainers();
        int c = outputs.size();
        for (int i = 0; i < c; i++) {
            PWLoopContainer ctn = outputs.get(i);
            IPainter ctnView = null;
            if (ctn.hasChildren()) {
                // Exporters are created only when first needed and then reused for later
                // containers by pointing them at a new node.
                if (containerExporter == null) {
                    containerExporter = new ContainerNode2HTML();
                }
                containerExporter.setNode(ctn);
            } else {
                if (stringExporter == null) {
                    stringExporter = new StringNode2HTML();
                }
                stringExporter.setNode(ctn);
            }
            ctn.getRectangle();

            areaView.addPainter(ctnView);
        }

        Rectangle rect = area.getRectangle();
        float x = (float) KDPrinterUtils.lomToPrintPoint(rect.width);
        float y = (float) KDPrinterUtils.lomToPrintPoint(rect.height);
        // Width and height were converted to print points by lomToPrintPoint, and one point is
        // added to each before sizing the canvas.
        areaView.setPainterSize(x + 1, y + 1);
    }

    @Override
    protected String exportSpecial(IPrintWidget widget) {
        // 每行的容器按输出它时的分录行取数
        IWidgetExecuteHelper helper = getExporter().getExecuteHelper();
        DataHelperExchanger exchanger = new DataHelperExchanger();
        for (PWLoopContainer ctn : ((PWLoopArea) widget).getOutputContainers()) {
            // A fresh exporter per container keeps one container's content from carrying over into
            // the next.
            ContainerNode2HTML containerExporter = new ContainerNode2HTML();
            containerExporter.setExporter(getExporter());
            containerExporter.setNode(ctn);
            // Swapping in the container's own data helper makes field lookups inside this
            // container resolve to the row it was output for.
            exchanger.exchange(helper, ctn.getDataHelper());
            try {
                addContent(containerExporter.exporting());
            } finally {
                // Restoring in finally keeps the shared helper from staying bound to this
                // container's row if exporting throws, which would feed that row's data to later
                // widgets.
                exchanger.unExchange();
            }
        }
        // The HTML is collected through addContent, so the returned string carries nothing.
        return "";
    }

}
