/*
 * Converts an html print document to a PDF file with flying-saucer's ITextRenderer. getHtmlRender
 * builds a renderer with each downloadable font from the font service registered under its name.
 * getFontsConverted appends the first service font to every font-family list as a fallback.
 * html2Pdf parses the html, lays it out and writes the PDF through a page-event listener.
 */
package kd.bos.print.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.ctrl.exception.ExportException;
import kd.bos.print.core.html.page.CusPdfPageEventHelper;
import kd.bos.print.core.html.page.FlyingSaucerPDFCreationListener;
import kd.bos.print.core.service.PrtFont;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * html 转 pdf：flying-saucer 渲染器（登记字体服务的字体，1px = 1 磅，与 lom 换成的打印点一致）
 */
public class HtmlExportUtils {
	private static final Log log = LogFactory.getLog(HtmlExportUtils.class);
	/**
	 * Group 1 is the text after font-family: up to the next ; or double quote, e.g. font-family:
	 * SimSun, serif" gives SimSun, serif.
	 */
	private static final Pattern FONT_FAMILY = Pattern.compile("font-family\\s*:\\s*([^;\"]*)");

	private HtmlExportUtils() {
	}

	/** 新的渲染器，字体服务的字体按字体名可用 */
	public static ITextRenderer getHtmlRender() {
		// 20 dots per point and 20 dots per pixel, so 20/20 makes one CSS pixel one point.
		ITextRenderer render = new ITextRenderer(20f, 20);
		for (PrtFont font : ExecuteService.getFontService().getFonts()) {
			File file = ExecuteService.getFontService().downloadFont(font);
			// A font whose file cannot be downloaded is skipped without logging.
			if (file == null) {
				continue;
			}
			try {
				render.getFontResolver().addFont(file.getAbsolutePath(), font.getFontName(), BaseFont.IDENTITY_H,
						BaseFont.EMBEDDED, null);
			} catch (DocumentException | IOException e) {
				// A font that fails to register is logged and skipped, so the other fonts still
				// load.
				log.error("字体登记失败：" + file, e);
			}
		}
		return render;
	}

	/**
	 * html 里每个 font-family 的末尾加上租户的默认打印字体（字体服务的第一个字体），
	 * 前面的字体 pdf 里没有时文字用它画；本机的字体服务不分租户
	 */
	public static String getFontsConverted(String html, String tenantId) {
		List<PrtFont> fonts = ExecuteService.getFontService().getFonts();
		// With no fonts there is no fallback, so the html comes back unchanged, and null stays
		// null.
		if (html == null || fonts.isEmpty()) {
			return html;
		}
		String fallback = fonts.get(0).getFontName();
		Matcher matcher = FONT_FAMILY.matcher(html);
		StringBuilder sb = new StringBuilder();
		while (matcher.find()) {
			String families = matcher.group(1).trim();
			// A list that already names the fallback is kept; otherwise, with fallback F,
			// font-family: Arial becomes font-family: Arial,F.
			String replacement = families.contains(fallback) ? matcher.group() : matcher.group() + "," + fallback;
			// quoteReplacement stops a $ or a backslash in the text from being read as a group
			// reference.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 整个 html 文档渲染为 pdf 文件：值与富文本原样写在 html 里（& 等），按 html 解析后交给渲染器；
	 * 每页开始时按 HtmlContext 的纸张大小设置页面
	 */
	public static void html2Pdf(String html, File pdf) throws ExportException {
		ITextRenderer render = getHtmlRender();
		render.setListener(new FlyingSaucerPDFCreationListener(new CusPdfPageEventHelper()));
		// Parsing with jsoup first, then converting to a W3C DOM, lets loose html such as a bare &
		// or an unclosed tag load.
		render.setDocument(W3CDom.convert(Jsoup.parse(html)), null);
		// Layout runs before the output file is opened, so a layout failure creates no file.
		render.layout();
		// The stream is closed even when writing fails, which can leave a partly written file.
		try (OutputStream out = new FileOutputStream(pdf)) {
			render.createPDF(out);
		} catch (DocumentException | IOException e) {
			log.error(e);
			// Only the message goes into ExportException; the full cause was logged just above.
			throw new ExportException(e.getMessage());
		}
	}
}
