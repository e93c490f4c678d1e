/*
 * Prepares html for PDF printing. getPageHtmlStringBuilder writes a template's @page rules and
 * records its print info and page size in HtmlContext, so it has to run before the pages that rely
 * on that context are laid out. getSrcList collects image addresses from a rich-text fragment, and
 * parseHtmlImgSrc replaces the listed ones with base64 data URIs.
 */
package kd.bos.print.core.model.widget.runner.util;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.lowagie.text.Rectangle;

import kd.bos.print.core.ctrl.reportone.r1.print.common.ImageUtil;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.utils.HTMLUtils;
import kd.bos.print.core.utils.HtmlContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 打印 html 的页面与富文本：@page 纸张与页边距、图片地址
 */
public class RichTextUtil {

	private RichTextUtil() {
	}

	/** html 文档的开头，head 未结束 */
	public static StringBuilder initPageHtmlString() {
		return new StringBuilder("<html><head>");
	}

	/**
	 * 按模板的打印设置开始 html 文档：@page 纸张大小与页边距，body 无边距（其后接各页的 html 与 HTMLUtils.getHtmlTail）。
	 * 打印设置与纸张记到 HtmlContext：富文本按它排版，pdf 每页按它定大小；isFirst 为一次打印的第一份，重新开始排版位置
	 */
	public static StringBuilder getPageHtmlStringBuilder(R1PrintInfo printInfo, boolean isFirst) {
		if (isFirst) {
			// Only the first template of a run gets a fresh context; later calls reuse it and just
			// overwrite the print info and page size.
			HtmlContext.set(new HtmlContext());
		}
		Rectangle pageSize = HTMLUtils.getPageSize(printInfo);
		HtmlContext.get().setPrintInfo(printInfo);
		// rotate() swaps width and height, e.g. 595x842 becomes 842x595; any other orientation,
		// null included, keeps the size as returned.
		HtmlContext.get().setPageSize("landscape".equals(printInfo.getOrientation()) ? pageSize.rotate() : pageSize);
		return initPageHtmlString().append(HTMLUtils.getPageHtmlString(printInfo))
				.append("</head><body style=\"margin:0\">");
	}

	/** html 里图片的地址 */
	public static List<String> getSrcList(String html) {
		List<String> srcList = new ArrayList<>();
		// Matches come in document order, and duplicates are kept.
		for (Element img : Jsoup.parseBodyFragment(html).select("img[src]")) {
			srcList.add(img.attr("src"));
		}
		return srcList;
	}

	/** srcList 中的图片地址换成内嵌图片（按地址取到的），返回 xhtml 片段 */
	public static String parseHtmlImgSrc(String html, List<String> srcList) {
		Document doc = Jsoup.parseBodyFragment(html);
		// XML syntax self-closes void tags such as img, which an xhtml fragment requires.
		doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
		for (Element img : doc.select("img[src]")) {
			if (srcList.contains(img.attr("src"))) {
				byte[] data = ImageUtil.getImageByUrl(img.attr("src"));
				// An image that cannot be fetched keeps its original address.
				if (data != null) {
					img.attr("src", "data:image/png;base64," + Base64.getEncoder().encodeToString(data));
				}
			}
		}
		// Only the body's inner html is returned, with no html or head wrapper.
		return doc.body().html();
	}
}
