/*
 * Exports a picture widget as an HTML image. The image bytes come from the execute helper's data
 * helper by bind field when no datasource is set, or otherwise from the field value under that
 * datasource, which loadImage turns into bytes from a byte array, a Blob, an ImageField URL or a
 * URL string. A base one-pixel solid border is placed before the border text taken from the widget
 * style. When the scale type is 3, the widget's rectangle is recomputed from the image after the
 * content is added.
 */
package kd.bos.print.core.execute.exporter.html;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.reportone.r1.print.common.ImageUtil;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.ImageField;
import kd.bos.print.core.execute.exporter.AR1PNode2HTML;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPicture;
import kd.bos.print.core.model.widget.StyleAccess;
import kd.bos.print.core.utils.HTMLUtils;
import kd.bos.util.StringUtils;

public class R1PPicture2HTML extends AR1PNode2HTML {
    private static final Log log = LogFactory.getLog(R1PPicture2HTML.class);

    protected IPainter createViewt(IPrintWidget node) {
        return new ImageCell();
    }
    /**
     * Copies the blob's stream in 1024-byte chunks; a null stream, an SQLException or an
     * IOException each yield an empty array rather than null, and the exceptions are logged.
     */
    private static byte[] blobToBytes(Blob blob) {
        byte[] bs = null;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             InputStream is = blob.getBinaryStream()) {
            if (null == is) {
                return new byte[0];
            }
            byte[] c = new byte[1024];
            int len = 0;
            while ((len = is.read(c, 0, c.length)) != -1) {
                baos.write(c, 0, len);

            }
            bs = baos.toByteArray();

        } catch (SQLException sqlEx) {
            log.error(sqlEx);
        } catch (IOException ioEx) {
            log.error(ioEx);
        }
        return (null == bs ?new byte[0]:bs);

    }
    @Override
    protected String exportSpecial(IPrintWidget widget) {
        PWPicture output = (PWPicture) widget;
        byte[] content = null;
        Field outputValue = null;
        String ds = output.getDatasource();
        if (StringUtils.isEmpty(ds)) {
            content = getExporter().getExecuteHelper().getDataHelper().getImageByte(output.getBindField());
        } else {
            outputValue = getDataHelper(output, getExporter().getExecuteHelper(), ds).getFieldValue(ds, output.getBindField());
            content = loadImage(outputValue);
        }
        Style wStyle = StyleAccess.getStyle(widget);
        String borderString = HTMLUtils.getBoderTextByStyle(wStyle);
        String baseBorder = "border: 1px solid;";
        // The base border comes first, so any border declarations in the style text that follow it
        // override it in CSS.
        setStyleString(baseBorder + borderString);
        // With no image bytes no content is added, yet the style has already been set and
        // "picture" is still returned.
        if (content != null) {
            this.addContent(ImageUtil.getHtmlImageDisplayStringByBuytes(content));
            // 自动缩放时按图片重新计算区域
            if (3 == output.getScaleType()) {
                output.setRectangle(ImageUtil.calculateAutomatic(content, output.getRectangle()));

            }
        }
        return "picture";

    }
    /**
     * Returns null for a null value, an unrecognised type, or an ImageField or string whose URL is
     * empty or blank, while a Blob always gives at least an empty array.
     */
    private static byte[] loadImage(Object value) {
        if (value != null) {
            byte[] imageData = null;
            if (value instanceof byte[]) {
                imageData = (byte[]) value;
            } else if (value instanceof Blob) {
                imageData = blobToBytes((Blob) value);
            } else if (value instanceof ImageField) {
                String url = (String) ((ImageField) value).getValue();
                if (StringUtils.isNotEmpty(url)) {
                    imageData = ImageUtil.getImageByUrl((String) ((ImageField) value).getValue());
                }
            } else if (value instanceof String && kd.bos.dataentity.utils.StringUtils.isNotBlank(value)) {
                imageData = ImageUtil.getImageByUrl((String) value);
            }
            return imageData;
        } else {
            return null;
        }
    }
}
