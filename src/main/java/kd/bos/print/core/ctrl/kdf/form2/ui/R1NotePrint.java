/*
 * Turns a print template and its data sources into a buffered print job. createPrintJob sets a
 * fresh ExecuteContext on the thread and has an R1PrintPageProvider generate pages within the
 * template's printable area. For dynamic paper it first lays out on a very tall page, then sets
 * the paper height to the content. When a printer control is set, the job is added to it, with
 * paper, orientation and margins taken from the template; template plugins are created by class
 * name on each call.
 */
package kd.bos.print.core.ctrl.kdf.form2.ui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.config.attribute.FreeMediaSize;
import kd.bos.print.core.ctrl.print.config.attribute.MediaSizeNameExtend;
import kd.bos.print.core.ctrl.print.printjob.BufferPrintJob;
import kd.bos.print.core.ctrl.print.printjob.IPrintJob;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.util.Util;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.execute.R1PrintPageProvider;
import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.plugin.AbstractPrintPlugin;
import kd.bos.print.core.plugin.PrintPluginProxy;

/**
 * 套打的开始：按模板把数据源执行成页，交给打印任务（纸张、页边距取自模板）
 */
public class R1NotePrint extends AbstractNotePrint {
	/** 动态纸张（不分页）时执行用的页高（lom） */
	private static final int DYNAMIC_PAGE_HEIGHT = 1000000;
	private final PrintMetadata metadata;
	private final String appId;
	private final String formId;
	/**
	 * May be null; it is passed to ExecuteContext as is.
	 */
	private final String lang;
	/**
	 * Stays false unless setCrossPrint is called before createPrintJob.
	 */
	private boolean crossPrint;

	public R1NotePrint(PrintMetadata metadata, String appId, String formId, String lang) {
		this.metadata = metadata;
		this.appId = appId;
		this.formId = formId;
		this.lang = lang;
	}

	@Override
	public void setCrossPrint(boolean isCrossPrint) {
		crossPrint = isCrossPrint;
	}

	/**
	 * 设置打印任务的上下文（模板的打印插件），执行模板，返回打印任务；有打印控件时加到它上面
	 *
	 * @param data 数据源列表 List&lt;PrtDataSource&gt;，第一个是主数据源
	 */
	@SuppressWarnings("unchecked")
	@Override
	public IPrintJob createPrintJob(Object data) {
		// A random UUID becomes the task id, which BosPrintBusinessServiceImpl later uses to find
		// the PDF result.
		ExecuteContext.set(new ExecuteContext(UUID.randomUUID().toString(), appId, formId, lang,
				new PrintPluginProxy(createPlugins())));
		R1PrintInfo info = metadata.getR1PrintInfo();
		R1PrintPageProvider provider = new R1PrintPageProvider();
		provider.setCrossPrint(crossPrint);
		// Page generation stops at the max page limit.
		provider.setPagesOfForceStop(getMaxPagesLimit());
		Dimension body = info.getPrintableAreaSize();
		BufferPrintJob job = new BufferPrintJob(metadata.getId());
		// Dynamic paper uses a page height of one million lom, so the content lays out as a single
		// long page.
		provider.generate(new RuntimeModel(metadata, (List<PrtDataSource>) data), body.width,
				info.isDynamicPaper() ? DYNAMIC_PAGE_HEIGHT : body.height);
		if (info.isDynamicPaper()) {
			// Runs before setPaper, so the computed custom size reaches the print config.
			fitPaperToContent(info, provider);
		}
		// Without a printer control, the job is returned without paper settings.
		if (getPrinterCtrl() != null) {
			getPrinterCtrl().addPrintJob(job);
			setPaper(job.getConfig(), info);
		}
		job.setPageProvider(provider);
		return job;
	}

	/** 动态纸张：纸张宽度不变，高度为最长一页的内容加上下页边距 */
	private static void fitPaperToContent(R1PrintInfo info, R1PrintPageProvider provider) {
		// Tracks the lowest painter edge over all pages, in pixels.
		float bottom = 0;
		for (int i = 0; i < provider.getPageCount(); i++) {
			for (IPainter painter : provider.get(i, null).getAllPainter()) {
				bottom = Math.max(bottom, painter.getY() + painter.getHeight());
			}
		}
		Dimension paper = info.getPaperSize();
		info.setPaperName("Custom");
		info.setOrientation("portrait");
		info.setCustomWidth(paper.width);
		// Height in lom is the content bottom converted from pixels plus the top and bottom
		// margins. The paper name Custom sends setPaper to its custom-size branch.
		info.setCustomHeight(Util.pixel2Lom(Math.round(bottom)) + info.getMarginTop() + info.getMarginBottom());
	}

	/** 模板的纸张、方向与页边距（lom 转毫米） */
	private static void setPaper(PrintJobConfig config, R1PrintInfo info) {
		MediaSizeName media;
		// Only the five named sizes map to standard media. Any other name, Custom included,
		// becomes a free size built from customWidth and customHeight.
		switch (info.getPaperName()) {
		case "A3":
			media = MediaSizeName.ISO_A3;
			break;
		case "A4":
			media = MediaSizeName.ISO_A4;
			break;
		case "A5":
			media = MediaSizeName.ISO_A5;
			break;
		case "B4":
			media = MediaSizeName.ISO_B4;
			break;
		case "B5":
			media = MediaSizeName.JIS_B5;
			break;
		default:
			MediaSizeNameExtend custom = MediaSizeNameExtend
					.create("Custom" + info.getCustomWidth() + "x" + info.getCustomHeight());
			// Dividing lom by 10 gives millimetres, e.g. 2100 → 210 mm. The name carries width and
			// height, so each size gets its own name. The new object is not stored; only its
			// construction with that name matters.
			new FreeMediaSize(info.getCustomWidth() / 10f, info.getCustomHeight() / 10f, MediaSize.MM, custom);
			media = custom;
		}
		config.addAttribute(media);
		// Anything but landscape, null included, prints portrait.
		config.addAttribute("landscape".equals(info.getOrientation()) ? OrientationRequested.LANDSCAPE
				: OrientationRequested.PORTRAIT);
		config.setLeftMargin(info.getMarginLeft() / 10f, Size2DSyntax.MM);
		config.setRightMargin(info.getMarginRight() / 10f, Size2DSyntax.MM);
		config.setBodyTopMargin(info.getMarginTop() / 10f, Size2DSyntax.MM);
		config.setBodyBottomMargin(info.getMarginBottom() / 10f, Size2DSyntax.MM);
	}

	/** 模板里的打印插件，按类名每次打印新建 */
	private List<AbstractPrintPlugin> createPlugins() {
		List<AbstractPrintPlugin> plugins = new ArrayList<>();
		for (String className : metadata.getPlugins()) {
			try {
				// Each plugin class needs an accessible no-argument constructor.
				plugins.add((AbstractPrintPlugin) Class.forName(className).getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				// A plugin that fails to load is logged and left out, and printing continues
				// without it.
				log.error("打印插件创建失败：" + className, e);
			}
		}
		return plugins;
	}
}
