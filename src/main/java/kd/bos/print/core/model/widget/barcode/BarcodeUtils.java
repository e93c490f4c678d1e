/*
 * Paints a ZXing code from a config map into a width-by-height box at the graphics origin. The
 * content is encoded with no margin and as UTF-8 text, the box is filled white, and each set
 * module is scaled to fill the box. The content can be printed under a one-dimensional code.
 * Unknown format names or correction levels fall back to defaults with a log entry, and an
 * encoding failure is logged with nothing painted.
 */
package kd.bos.print.core.model.widget.barcode;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 用ZXing画条码/二维码。配置：barcode（内容）、barcodeType（ZXing的格式名，缺省CODE_128）、
 * showText（一维码下方显示内容）、errorCorrectionLevel（二维码纠错级别L/M/Q/H）
 */
public class BarcodeUtils {
	private static final Log log = LogFactory.getLog(BarcodeUtils.class);

	private BarcodeUtils() {
	}

	public static void paintBarcode(Graphics g, int width, int height, Map<String, Object> config) {
		Object code = config.get("barcode");
		// Empty content or a non-positive size paints nothing, not even the white background.
		if (code == null || code.toString().isEmpty() || width <= 0 || height <= 0)
			return;
		BarcodeFormat format = getFormat(config.get("barcodeType"));
		boolean twoD = format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX || format == BarcodeFormat.PDF_417
				|| format == BarcodeFormat.AZTEC;
		FontMetrics fm = g.getFontMetrics();
		// Text needs more than two font lines of height; with a 14-high font, a 60-high box shows
		// it and leaves 46 for the bars.
		boolean showText = !twoD && Boolean.TRUE.equals(config.get("showText")) && height > 2 * fm.getHeight();
		int barHeight = showText ? height - fm.getHeight() : height;
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.MARGIN, 0);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		Object level = config.get("errorCorrectionLevel");
		// The level applies to QR codes only; an unknown level is logged and encoding goes on
		// without it.
		if (format == BarcodeFormat.QR_CODE && level != null) {
			try {
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(level.toString().toUpperCase()));
			} catch (IllegalArgumentException e) {
				log.error("unknown error correction level " + level);
			}
		}
		BitMatrix matrix;
		try {
			matrix = new MultiFormatWriter().encode(code.toString(), format, width, barHeight, hints);
		} catch (WriterException | IllegalArgumentException e) {
			log.error("can not encode barcode " + code + ": " + e.getMessage());
			return;
		}
		Color old = g.getColor();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.BLACK);
		// Scaling by the matrix size keeps the code filling the box; a 200-wide box over 100
		// modules gives 2.0 per module.
		double mw = (double) width / matrix.getWidth();
		double mh = (double) barHeight / matrix.getHeight();
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y))
					((Graphics2D) g).fill(new Rectangle2D.Double(x * mw, y * mh, mw, mh));
			}
		}
		if (showText) {
			String text = code.toString();
			// Centered, with the baseline one descent above the bottom so descenders stay inside
			// the box.
			g.drawString(text, (width - fm.stringWidth(text)) / 2, height - fm.getDescent());
		}
		g.setColor(old);
	}

	private static BarcodeFormat getFormat(Object type) {
		if (type != null) {
			try {
				// Names match case-insensitively; a null or unknown name gives CODE_128.
				return BarcodeFormat.valueOf(type.toString().toUpperCase());
			} catch (IllegalArgumentException e) {
				log.error("unknown barcode type " + type);
			}
		}
		return BarcodeFormat.CODE_128;
	}
}
