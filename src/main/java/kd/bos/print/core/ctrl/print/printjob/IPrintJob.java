/*
 * The contract for a print job that turns pages from an IPageProvider into papers for printing and
 * preview. Jobs can nest: setParent and addPrintJob link a parent to its children, and
 * getPrintJobByPaperIndex maps a paper index back to the owning job. A job also carries its
 * config, paper layout, header and footer canvases, page count, id, variant parser and a free user
 * object.
 */
package kd.bos.print.core.ctrl.print.printjob;

import java.awt.Component;
import java.awt.print.PageFormat;

import kd.bos.print.core.ctrl.print.IVariantParser;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.PainterInfo;
import kd.bos.print.core.model.ui.component.Paper;

/**
 * 打印作业：由页面提供者取页面，按页面设置组成纸张
 */
public interface IPrintJob {
	void setPrinter(KDPrinter printer);

	KDPrinter getPrinter();

	PrintJobConfig getConfig();

	void checkChange();

	void rePagination();

	void preparePagination();

	void update();

	void clear();

	void removeNotify();

	boolean isEmpty();

	Paper createPaper(int index);

	/**
	 * CtrlPrintable treats a null result as past the last page.
	 */
	Paper getPaper(int index);

	Page getPage(int index);

	Paper getTestPaper(boolean testType);

	void addModifiedPage(Page page);

	Object getContentType();

	void setPageProvider(IPageProvider provider);

	IPageProvider getPageProvider();

	PaperInfo getPaperInfo();

	void setPaperInfo(PaperInfo info);

	PainterInfo getPrintPainterInfo();

	/**
	 * CtrlPrintable calls this for each page index it is asked to print.
	 */
	PageFormat getPageFormat(int pageIndex);

	void setParent(IPrintJob parent);

	void addPrintJob(IPrintJob job);

	IPrintJob getPrintJob(int index);

	IPrintJob getPrintJobByPaperIndex(int paperIndex);

	int getTaskCount();

	PrintJobConfig[] getJobsConfigs();

	void setPageConfig(IPrintJob job);

	void setHeader(Canvas header);

	void setFooter(Canvas footer);

	Canvas getHeader();

	Canvas getFooter();

	void setPageCount(int count);

	/**
	 * CtrlPrintable reports a negative value as an unknown number of pages.
	 */
	int getPageCount();

	int getPageCount2();

	String getID();

	void setID(String id);

	void addBeforePaginationListener(IBeforePaginationListener listener);

	boolean isDynamicPaper();

	IVariantParser getVariantParser();

	void setVariantParser(IVariantParser parser);

	void setUserObject(Object obj);

	Object getUserObject();

	int pageDialog(Component owner, boolean isShowPreviewButton);

	int pageDialog2(Component owner, boolean isShowPreviewButton);
}
