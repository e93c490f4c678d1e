/*
 * Works out the paper media a print service offers. getMediaByPrinter either asks the PrintService
 * directly or, when PropertyConfig enables the library path, builds a deduplicated MediaSizeName
 * array through initMedia and getMediaSizes and caches it per printer name in the shared
 * PRINTSERVICES map. getMediaSizes reads raw width/height pairs with their names, matches each
 * pair against the predefMedia table within 1 mm using isSameSize, and falls back to an extended
 * name with a free-form size when no standard name fits. Any failure on the library path falls
 * back to the service's own values.
 */
package kd.bos.print.core.ctrl.print.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.PrintProxy;
import kd.bos.print.core.ctrl.print.PropertyConfig;
import kd.bos.print.core.ctrl.print.config.attribute.FreeMediaSize;
import kd.bos.print.core.ctrl.print.config.attribute.MediaSizeNameExtend;

/**
 * Media工具类
 *
 *
 */
public class MediaUtil {


	private final static Log logger = LogFactory.getLog(MediaUtil.class);


	/**
	 * Category passed to getSupportedAttributeValues so the service answers with its Media values.
	 */
	public final static Class mdCategory = Media.class;

	/**
	 * Per-printer cache of initMedia results keyed by print service name. Each map call is
	 * synchronized, but lookup and store in getMediaByPrinter are separate calls, so two threads
	 * may build the same entry and the later store wins.
	 */
	protected final static Map PRINTSERVICES = Collections.synchronizedMap(new HashMap());

	// 纸张类型全景表
	public final static MediaSizeName[] dmPaperToPrintService = {

	MediaSizeName.NA_LETTER, /* 8 1/2 x 11 inches */

	MediaSizeName.NA_LETTER,

	MediaSizeName.TABLOID, /* 11 x 17 inches */

	MediaSizeName.LEDGER, /* 17 x 11 inches */

	MediaSizeName.NA_LEGAL, /* 8 1/2 x 14 inches */

	MediaSizeName.INVOICE,

	MediaSizeName.EXECUTIVE, /* 7 1/4 x 10 1/2 inches */

	MediaSizeName.ISO_A3, /* 297 x 420 millimeters */

	MediaSizeName.ISO_A4, /* 210 x 297 millimeters */

	MediaSizeName.ISO_A4,/* 210 x 297 millimeters */

	MediaSizeName.ISO_A5, /* 148 x 210 millimeters */

	MediaSizeName.JIS_B4,

	MediaSizeName.JIS_B5, /* 182 x 257 millimeters */

	MediaSizeName.FOLIO, /* 8 1/2 x 13 inches */

	MediaSizeName.QUARTO, /* 215 x 275 millimeters */

	MediaSizeName.NA_10X14_ENVELOPE, /* 10 x 14 inches */

	MediaSizeName.B, /* 11 x 17 inches */

	MediaSizeName.NA_LETTER, /* 8.5 x 11 inches */

	MediaSizeName.NA_NUMBER_9_ENVELOPE, /* 3 7/8 x 8 7/8 inches */

	MediaSizeName.NA_NUMBER_10_ENVELOPE, /* 4 1/8 x 9 1/2 inches */

	MediaSizeName.NA_NUMBER_11_ENVELOPE, /* 4 1/2 x 10 3/8 inches */

	MediaSizeName.NA_NUMBER_12_ENVELOPE, /* 4 3/4 x 11 inches */

	MediaSizeName.NA_NUMBER_14_ENVELOPE, /* 5 x 11 1/2 inches */

	MediaSizeName.C, /* 17 x 22 inches */

	MediaSizeName.D, /* 22 x 34 inches */

	MediaSizeName.E, /* 34 x 44 inches */

	MediaSizeName.ISO_DESIGNATED_LONG, /* 110 x 220 millimeters */

	MediaSizeName.ISO_C5, /* 162 x 229 millimeters */

	MediaSizeName.ISO_C3, /* 324 x 458 millimeters */

	MediaSizeName.ISO_C4, /* 229 x 324 millimeters */

	MediaSizeName.ISO_C6, /* 114 x 162 millimeters */

	MediaSizeName.ITALY_ENVELOPE, /* 110 x 230 millimeters */

	MediaSizeName.ISO_B4, /* 250 x 353 millimeters */

	MediaSizeName.ISO_B5, /* 176 x 250 millimeters */

	MediaSizeName.ISO_B6, /* 125 x 176 millimeters */

	MediaSizeName.ITALY_ENVELOPE, /* 110 x 230 millimeters */

	MediaSizeName.MONARCH_ENVELOPE, /* 3 7/8 x 7 1/2 inches */

	MediaSizeName.PERSONAL_ENVELOPE, /* 3 5/8 x 6 1/2 inches */

	MediaSizeName.NA_10X15_ENVELOPE, /* 10 x 15 inches */

	MediaSizeName.NA_9X12_ENVELOPE, /* 9 x 12 inches */

	MediaSizeName.FOLIO, /* 8 1/2 x 13 inches */

	MediaSizeName.ISO_B4, /* 250 x 353 millimeters */

	MediaSizeName.JAPANESE_POSTCARD, /* 100 x 148 millimeters */

	MediaSizeName.NA_9X11_ENVELOPE, /* 9 x 11 inches */

	};

	public static MediaSize[] predefMedia;

	public static Object getMediaByPrinter(PrintService psCurrent, DocFlavor docFlavor,
			HashPrintRequestAttributeSet asCurrent) {

		logger.debug("MediaUtil#getMediaByPrinter:" + psCurrent.getName());

		Object values = null;
		// Library path: a cached array is reused, and on a miss it is built and stored. Any
		// Throwable, including one from the build, falls back to the service's own values, which
		// are not cached.
		if (PropertyConfig.isUseMediaSizeDll()) {// 动态库支持
			try {
				String printer = psCurrent.getName();
				values = PRINTSERVICES.get(printer);
				if (values == null) {
					values = initMedia(printer);

					PRINTSERVICES.put(psCurrent.getName(), values);

				}
			}
			catch (Throwable e) {
				logger.error(e);
				values = psCurrent.getSupportedAttributeValues(mdCategory, docFlavor, asCurrent);

			}

		}
		else {// 动态库不支持
			values = psCurrent.getSupportedAttributeValues(mdCategory, docFlavor, asCurrent);
		}

		return values;
	}

	/**
	 * Keeps only sizes that carry a standard name, each name once, in the order the sizes were
	 * found.
	 */
	private static Object initMedia(String printer) throws Exception {

		logger.debug("MediaUtil#initMedia:" + printer);

		ArrayList arraylist = new ArrayList();

		ArrayList idList = new ArrayList();
		MediaSize[] mediaSizes = getMediaSizes(idList, printer);
		// idList gets one entry per element of mediaSizes, so its size is a valid bound for the
		// array.
		for (int j = 0; j < idList.size(); j++) {
			MediaSizeName mediasizename = mediaSizes[j].getMediaSizeName();
			if (mediasizename != null) {
				addToUniqueList(arraylist, mediasizename);
			}

		}
		MediaSizeName[] mediaSizeNames = new MediaSizeName[arraylist.size()];
		arraylist.toArray(mediaSizeNames);
		return mediaSizeNames;
	}

	/**
	 * Returns the sizes found and refills arraylist with one integer id per returned size, in the
	 * same order. When either raw source is null, an empty array is returned and arraylist is left
	 * empty.
	 */
	private static MediaSize[] getMediaSizes(ArrayList arraylist, String printer) throws Exception {

		logger.debug("MediaUtil#getMediaSizes:" + printer);

		int[] sizes = getAllMediaSizes(printer);

		String[] mediaNames = getAllMediaNames(printer);
		arraylist.clear();
		MediaSize mediasize = null;
		if (sizes != null && mediaNames != null) {
			// The raw sizes are width/height pairs, so an odd trailing value is ignored; each
			// value is divided by 10 with integer division and then used as millimetres, e.g. 2100
			// and 2970 become 210 and 297.
			int count = sizes.length / 2;

			ArrayList arraylist1 = new ArrayList();
			for (int j = 0; j < count; j++) {
				float width = sizes[j * 2] / 10;
				float height = sizes[j * 2 + 1] / 10;
				// Pairs with a zero or negative side are skipped and add no id.
				if (width <= 0 || height <= 0) {
					continue;
				}

				// A standard size is used when predefMedia holds one within 1 mm; otherwise the
				// raw name at the same position becomes an extended name with a free-form size.
				MediaSizeName mediasizename = findMatchingMediaSizeNameMM(width, height);

				if (mediasizename != null) {
					mediasize = MediaSize.getMediaSizeForName(mediasizename);
				}
				if (mediasize != null) {
					arraylist.add(Integer.valueOf(mediasizename.getValue())); // 媒体num
					arraylist1.add(mediasize); // PrintServicelookup的尺寸

				}
				else {
					MediaSizeNameExtend win32mediasize = MediaSizeNameExtend.create(mediaNames[j]);
					try {
						arraylist.add(Integer.valueOf(win32mediasize.getValue()));

						mediasize = new FreeMediaSize(width, height, MediaSize.MM, win32mediasize);
						arraylist1.add(mediasize);
					}
					catch (Exception e) {
						throw new KDException(e, new ErrorCode("print-exception",
								ResManager.loadKDString("media解析异常", "MediaUtil_0", "bos-print-core", new Object[0])), new Object[0]);
					}
				}
				// Reset so a size found in this pass cannot satisfy the null check in the next
				// pass when that pass finds no standard name.
				mediasize = null;

			}
			MediaSize[] amediasize = new MediaSize[arraylist1.size()];
			arraylist1.toArray(amediasize);
			return amediasize;
		}
		return new MediaSize[0];
	}


	/**
	 * Scans predefMedia in order and returns the first name matching in either orientation; null
	 * when the table is unset or nothing matches.
	 */
	private static MediaSizeName findMatchingMediaSizeNameMM(float width, float height) {

		if (predefMedia != null) {
			for (int i = 0; i < predefMedia.length; i++) {
				if (predefMedia[i] == null)
					continue;
				if (isSameSize(predefMedia[i].getX(MediaSize.MM), predefMedia[i].getY(MediaSize.MM), width, height)) {
					MediaSizeName msn = predefMedia[i].getMediaSizeName();
					return msn;
				}

			}
		}
		return null;
	}

	/**
	 * Compares by reference, so the same name object is kept once; returns false when it was
	 * already present.
	 */
	private static boolean addToUniqueList(ArrayList arraylist, MediaSizeName mediasizename) {
		for (int i = 0; i < arraylist.size(); i++) {
			MediaSizeName mediasizename1 = (MediaSizeName) arraylist.get(i);
			if (mediasizename1 == mediasizename) {
				return false;
			}

		}
		arraylist.add(mediasizename);
		return true;
	}

	/**
	 * Two sizes match when both sides differ by at most 1.0, either as given or with one rotated.
	 * Example: 210 x 297 against 297.5 x 210.4 fails the direct test but passes rotated, with
	 * differences of 0.4 and 0.5.
	 */
	public static boolean isSameSize(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		float dxSwapped = x1 - y2;
		float dySwapped = y1 - x2;
		return ((Math.abs(dx) <= 1.0F) && ((Math.abs(dy) <= 1.0F))
				|| ((Math.abs(dxSwapped) <= 1.0F) && (Math.abs(dySwapped) <= 1.0F)));
	}

	public static boolean isPrinterCanUse(String printer) {
		boolean isCanUse = true;
		return isCanUse;
	}
	
	private static PrintProxy pp = null;
	
	private static PrintProxy getPrintProxy() {
		if (MediaUtil.pp == null) {
			logger.debug("MediaUtil#getPrintProxy#new PrintProxy");
			MediaUtil.pp = PrintProxy.getInstance();
		}
		return MediaUtil.pp;
	}

	private static String[] getAllMediaNames(String printer) throws Exception {
		logger.debug("MediaUtil#getAllMediaNames:" + printer);
		return null;
	}

	private static int[] getAllMediaSizes(String printer) throws Exception {
		logger.debug("MediaUtil#getAllMediaSizes:" + printer);
		int[] sizes = new int[0];

		try {

			for (int i = 0; i < sizes.length; i++)
				sizes[i] /= 100;
		}
		catch (Throwable e) {
			logger.error(e);
			throw new Exception("getAllMediaSizes():jni call error.", e);
		}

		return sizes;
	}


}
