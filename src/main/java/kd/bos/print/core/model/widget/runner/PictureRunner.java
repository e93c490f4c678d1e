/*
 * Loads the bytes for a picture widget. A plugin value comes first; with no data source, the
 * helper's image for the bind field is used, and otherwise the bound field value is converted to
 * bytes. When bytes exist and the scale type is 3, the rectangle is recalculated from the image
 * before the widget is placed.
 */
package kd.bos.print.core.model.widget.runner;

import java.sql.Blob;
import java.sql.SQLException;

import kd.bos.print.core.ctrl.reportone.r1.print.common.ImageUtil;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.model.widget.PWPicture;

import org.apache.commons.lang3.StringUtils;

/**
 * 图片的输出器：取图片字节（字段值为字节、Blob 或图片地址），自动缩放时按图片改区域
 */
public class PictureRunner extends AbstractRunner<PWPicture> {

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		PWPicture picture = getOutputWidget();
		cacheOutput(picture);
		Field value = picture.getOutputValue();
		byte[] image;
		if (value == null && StringUtils.isEmpty(picture.getDatasource())) {
			image = helper.getDataHelper().getImageByte(picture.getBindField());
		} else {
			if (value == null) {
				value = helper.getDataHelper().getFieldValue(picture.getDatasource(), picture.getBindField());
			}
			image = toBytes(value == null ? null : value.getValue());
		}
		picture.setImage(image);
		// Only pictures that have bytes get a new rectangle; a missing picture keeps its design
		// rectangle.
		if (image != null && picture.getScaleType() == 3) {
			picture.setRectangle(ImageUtil.calculateAutomatic(image, picture.getRectangle()));
		}
		endOutput(picture);
	}

	private static byte[] toBytes(Object value) {
		if (value instanceof byte[]) {
			return (byte[]) value;
		}
		if (value instanceof Blob) {
			try {
				Blob blob = (Blob) value;
				// JDBC Blob positions start at 1, so this reads the blob from its first byte for
				// its full length.
				return blob.getBytes(1, (int) blob.length());
			} catch (SQLException e) {
				return null;
			}
		}
		// Only non-blank strings are fetched as image URLs; any other type gives null.
		if (value instanceof String && StringUtils.isNotBlank((String) value)) {
			return ImageUtil.getImageByUrl((String) value);
		}
		return null;
	}
}
