/*
 * Leaf painter for an image. The image sits in a transient field and its PNG bytes in a serialized
 * one. The bytes are produced on demand and before serialization, and after deserialization
 * getImage decodes them again lazily.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import kd.bos.print.core.model.ui.view.ImageCellView;

/**
 * 图片格，图片拉伸到格的大小；序列化时图片存为PNG字节
 */
public class ImageCell extends PainterCell {
	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog(ImageCell.class);
	private transient Image image;
	private byte[] png;

	public Image getImage() {
		// Decodes once. On IOException the error is logged and null is returned, so the cell
		// paints only its background.
		if (image == null && png != null) {
			try {
				image = ImageIO.read(new ByteArrayInputStream(png));
			} catch (IOException e) {
				log.error(e);
			}
		}
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		// Clearing the cached bytes makes the next getPng encode the new image.
		this.png = null;
	}

	@Override
	public void updateView() {
		setPainterView(ImageCellView.createPainterView());
	}

	/** 图片的PNG字节，没有图片时为null */
	public byte[] getPng() throws IOException {
		if (png == null && image != null) {
			// Width and height are clamped to at least 1 because BufferedImage rejects sizes of 0
			// or less, which is what getWidth(null) returns as -1 for an image whose size is not
			// yet known.
			BufferedImage buffered = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)),
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = buffered.createGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(buffered, "png", bytes);
			png = bytes.toByteArray();
		}
		return png;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Fills png before the default write, so the image travels with the serialized cell.
		getPng();
		out.defaultWriteObject();
	}
}
