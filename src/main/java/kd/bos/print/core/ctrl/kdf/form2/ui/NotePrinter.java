/*
 * Creates one KDPrinter per NotePrinter on first request and gives it a paint filter that decides,
 * layer by layer, whether drawing happens. Because previewApply is set to false, layer
 * HIDDEN_LAYER is drawn in preview but left out of real printing, and every other layer is always
 * drawn.
 */
package kd.bos.print.core.ctrl.kdf.form2.ui;

import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.model.ui.IPaintFilter;

/**
 * 套打打印控件<br>
 * 
 * 
 */
public class NotePrinter
{

    private KDPrinter ctrlPrint;

    public kd.bos.print.core.ctrl.print.KDPrinter getPrinter()
    {
        // Not synchronized; the printer and its filter are built on the first call and the same
        // instance is returned afterwards.
        if (ctrlPrint == null)
        {
            ctrlPrint = new KDPrinter();
            final HiddenLayerFilter filter = new HiddenLayerFilter();
            filter.setApply(true);
            filter.setPreviewApply(false);
            ctrlPrint.setPaintFilter(filter);
        }
        return ctrlPrint;
    }

    private static class HiddenLayerFilter implements IPaintFilter
    {

        private boolean isApplyField = true;
        private boolean isPreviewApplyField;

        /**
         * true 表示可以绘制
         */
        public boolean accept(final Integer layer, final boolean isPreviewing)
        {
            // The layer is unboxed, so a null layer throws NullPointerException. Traces: layer 1
            // while previewing with previewApply false gives true; layer 1 while printing gives
            // false; layer 0 gives true.
            if (layer.intValue() == INotePrintHelper.HIDDEN_LAYER)
            {
                // 隐藏层
                if (isPreviewing)
                {
                    if (isPreviewApply())
                    {
                        return false;
                    }

                    return true;
                }

                return false;
            }

            return true;
        }

        /**
         * @param isApply
         *            the isApply to set
         */
        public void setApply(final boolean isApply)
        {
            isApplyField = isApply;
        }

        public boolean isApply()
        {
            return isApplyField;
        }

        public boolean isPreviewApply()
        {
            return isPreviewApplyField;
        }

        public void setPreviewApply(final boolean isPreviewApply)
        {
            isPreviewApplyField = isPreviewApply;
        }

    }

}
