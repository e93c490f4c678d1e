/*
 * Static image helpers used in printing: decode bytes, fetch bytes by address, fit an image into a
 * box, rotate it, and embed it as an HTML img; read failures are logged and returned as null.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

import javax.imageio.ImageIO;

import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 图片工具：读图片、按地址取图片、自动缩放、旋转、嵌入 html
 */
public class ImageUtil {
	private static final Log log = LogFactory.getLog(ImageUtil.class);

	private ImageUtil() {
	}

	public static Image makeImage(byte[] data) {
		try {
			return ImageIO.read(new ByteArrayInputStream(data));
		} catch (IOException e) {
			log.error(e);
			return null;
		}
	}

	/**
	 * 按地址取图片：http、file 地址直接读，其它是图片文件服务里的路径
	 */
	public static byte[] getImageByUrl(String url) {
		// http:, https: and file: addresses, in any case, open as URLs; others go to the image
		// file service, and a null stream from it yields null.
		try (InputStream in = url.matches("(?i)(https?|file):.*") ? new URL(url).openStream()
				: FileServiceFactory.getImageFileService().getInputStream(url)) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			log.error(e);
			return null;
		}
	}

	/**
	 * 图片按比例缩放到区域内，返回图片占的区域
	 */
	public static Rectangle calculateAutomatic(byte[] data, Rectangle rect) {
		Image image = makeImage(data);
		if (image == null) {
			return rect;
		}
		// The smaller ratio keeps the aspect ratio: a 200x100 box and a 400x400 image give scale
		// 0.25, a 100x100 area at the box's top-left; unreadable data returns the box itself.
		double scale = Math.min(rect.getWidth() / image.getWidth(null), rect.getHeight() / image.getHeight(null));
		return new Rectangle(rect.x, rect.y, (int) (image.getWidth(null) * scale), (int) (image.getHeight(null) * scale));
	}

	/** 顺时针旋转 degree 度 */
	public static BufferedImage rotateImage(BufferedImage image, int degree) {
		double radian = Math.toRadians(degree);
		double sin = Math.abs(Math.sin(radian));
		double cos = Math.abs(Math.cos(radian));
		// The canvas is the bounding box of the turned image: a 400x200 image at 90 degrees needs
		// 200x400.
		int w = (int) Math.round(image.getWidth() * cos + image.getHeight() * sin);
		int h = (int) Math.round(image.getHeight() * cos + image.getWidth() * sin);
		BufferedImage rotated = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rotated.createGraphics();
		AffineTransform transform = new AffineTransform();
		// Moves the canvas centre to the origin, rotates, then shifts the image so its own centre
		// sits there, so no corner is clipped.
		transform.translate(w / 2.0, h / 2.0);
		transform.rotate(radian);
		transform.translate(-image.getWidth() / 2.0, -image.getHeight() / 2.0);
		g.drawImage(image, transform, null);
		g.dispose();
		return rotated;
	}

	/** 以 base64 嵌入的 img 标签，占满所在的区域 */
	public static String getHtmlImageDisplayStringByBuytes(byte[] data) {
		return "<img style=\"width:100%;height:100%\" src=\"data:image/png;base64,"
				+ Base64.getEncoder().encodeToString(data) + "\"/>";
	}
}
