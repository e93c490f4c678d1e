/*
 * Runs a print template over its data sources and hands the resulting pages to a listener. execute
 * loads each data source and treats each row of the first source as one bill. For each bill it
 * points the data helper at that row, runs every design page through runBill, and then announces
 * the page indices that bill added. Output pages collect in one shared PageObject, so page numbers
 * keep counting across bills, and getOutputPage and getOutputWidgetPage read from it once execute
 * has run. forceStop or the page cap ends the run between bills and between announcements.
 */
package kd.bos.print.core.execute;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.exception.ExportException;
import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.ctrl.reportone.r1.common.script.ScriptExecutor;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.DelayVarProvider;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IR1PrintEngineListener;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.PageObject;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.ScriptSystemMethod;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.WidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.data.PrtDataHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.exception.R1PrintDataException;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.exception.R1PrintException;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.execute.exporter.R1PrintW2VExporter;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.PWidgetUtil;
import kd.bos.print.core.model.widget.runner.PageRunner;
import kd.bos.print.core.model.widget.runner.RelativeContext;
import kd.bos.print.core.model.widget.runner.SplicePageRunner;
import kd.bos.print.core.model.widget.runner.util.RelativeContextUtils;
import kd.bos.print.core.model.widget.runner.util.SplicePrintUtils;
import kd.bos.print.core.plugin.PrintPluginProxy;
import kd.bos.print.core.plugin.event.AfterLoadDataEvent;
import kd.bos.print.core.plugin.event.DataVisitorEvent;
import kd.bos.print.core.utils.PTuple;

/**
 * 套打引擎：取数后对每张单据依次输出各设计页，输出页转为打印页交给监听者
 */
public class R1PrintEngine {
	private static final Log log = LogFactory.getLog(R1PrintEngine.class);

	private final RuntimeModel runtimeModel;
	private final IR1PrintEngineListener listener;
	/**
	 * Holds every output page of the run; its total page count is where each bill and each design
	 * page starts.
	 */
	private final PageObject pageObject = new PageObject();
	private int pagesOfForceStop;
	/**
	 * volatile so that a forceStop from another thread is seen by the loops in execute.
	 */
	private volatile boolean stopped;
	private R1PrintW2VExporter exporter;

	public R1PrintEngine(RuntimeModel runtimeModel, IR1PrintEngineListener listener) {
		this.runtimeModel = runtimeModel;
		this.listener = listener;
	}

	/** 输出到 n 页时停止，0 为不限 */
	public void setPagesOfForceStop(int n) {
		pagesOfForceStop = n;
	}

	public void setDelayVarProvider(DelayVarProvider delayVarProvider) {
		// 总页数等延迟变量在绘制时由打印任务给出
	}

	public void forceStop() {
		stopped = true;
	}

	/**
	 * 执行：页面宽高为 lom
	 */
	public void execute(int pageWidth, int pageHeight) throws R1PrintException {
		listener.beginOutput();
		try {
			exporter = new R1PrintW2VExporter();
			List<PrtDataSource> dataSources = runtimeModel.getDataSources();
			loadData(dataSources);
			PrtDataHelper dataHelper = new PrtDataHelper(dataSources);
			WidgetExecuteHelper helper = new WidgetExecuteHelper(dataHelper);
			// With no data source there are no bills, and the listener only sees beginOutput and
			// endOutput.
			int bills = dataSources.isEmpty() ? 0 : dataSources.get(0).getRows().size();
			for (int bill = 0; bill < bills && !isStopped(); bill++) {
				dataHelper.setRow(bill);
				int first = pageObject.getTotalPageNum();
				runBill(helper, pageWidth, pageHeight);
				// Example with a cap of 5: bill one adds pages 0 to 2, and all are announced. Bill
				// two adds pages 3 to 6, only 3 and 4 are announced, and then isStopped ends the
				// bill loop.
				for (int idx = first; idx < pageObject.getTotalPageNum() && !stopped
						&& (pagesOfForceStop <= 0 || idx < pagesOfForceStop); idx++) {
					String id = runtimeModel.getReportModel().getId();
					listener.beginPageOutput(id, idx);
					listener.endPageOutput(id, idx);
				}
			}
		} catch (R1PrintException e) {
			throw e;
		} catch (ExportException | RuntimeException e) {
			throw new R1PrintException(e);
		}
		listener.endOutput();
	}

	private boolean isStopped() {
		// The cap counts pages produced, not pages announced, and 0 or less means no cap.
		return stopped || pagesOfForceStop > 0 && pageObject.getTotalPageNum() >= pagesOfForceStop;
	}

	/** 取数：先让插件改取数方式，取完通知插件 */
	private void loadData(List<PrtDataSource> dataSources) throws R1PrintDataException {
		PrintPluginProxy proxy = ExecuteContext.get().getPluginProxy();
		for (PrtDataSource ds : dataSources) {
			DataVisitorEvent visitorEvent = new DataVisitorEvent(ds);
			if (proxy != null) {
				proxy.fireBeforeInitDataVisitor(visitorEvent);
			}
			try {
				// Plugins may set the entry size limit first. afterLoadData fires only after a
				// successful load, and a failure becomes R1PrintDataException.
				ds.initDataVisitor(visitorEvent.getMaxEntrySize());
			} catch (RuntimeException e) {
				throw new R1PrintDataException(e);
			}
			if (proxy != null) {
				proxy.fireAfterLoadData(new AfterLoadDataEvent(ds));
			}
		}
	}

	/** 一张单据：各设计页各复制一份输出；拼接打印时后一页接着前一页剩下的空间 */
	private void runBill(IWidgetExecuteHelper helper, int pageWidth, int pageHeight) {
		List<PWPage> pwPages = new ArrayList<>();
		for (PWPage design : runtimeModel.getPages()) {
			// Each bill runs on its own copy of every design page, sized to the requested page at
			// the origin.
			PWPage page = (PWPage) PWidgetUtil.copyTree(design);
			page.setRectangle(new Rectangle(0, 0, pageWidth, pageHeight));
			pwPages.add(page);
		}
		boolean splice = RelativeContextUtils.splicePrint(runtimeModel, pwPages);
		RelativeContext context = null;
		PWPage lastCalPage = null;
		for (int i = 0; i < pwPages.size(); i++) {
			PWPage page = pwPages.get(i);
			pageObject.setStartPage(pageObject.getTotalPageNum());
			PageRunner runner;
			if (splice) {
				// context and lastCalPage carry over from one design page to the next.
				PTuple<RelativeContext, PWPage> tuple = SplicePrintUtils.execute(page, context, pageObject, i, pwPages,
						lastCalPage);
				context = tuple.item1;
				lastCalPage = tuple.item2;
				runner = new SplicePageRunner();
			} else {
				// Without splicing, each design page gets a fresh context built on an empty copy
				// of itself, starting at the current page count.
				PWPage emptyPage = (PWPage) page.copy();
				emptyPage.setChildren(new ArrayList<>());
				context = new RelativeContext(emptyPage, pageObject.getTotalPageNum());
				runner = new PageRunner();
			}
			context.setOutputPages(pageObject.getPages());
			runner.setRelativeContext(context);
			runner.beginOutput(page);
			runner.execute(helper);
			context.finishDesignPage();
		}
	}

	/**
	 * 第 idx 页转为打印页（打印点）
	 */
	public Page getOutputPage(int idx) {
		// exporter is created in execute, so call this only after execute; idx counts across all
		// bills.
		Page page = (Page) exporter.translate(pageObject.getPages().get(idx));
		page.setIndex(idx);
		page.setPainterLocation(0, 0);
		return page;
	}

	/** 第 idx 页输出后的控件（转 html 用） */
	public PWPage getOutputWidgetPage(int idx) {
		return pageObject.getPages().get(idx);
	}

	/**
	 * 执行公式（打印脚本的表达式），可用 getFieldValue 等系统函数
	 */
	public static Object runFormula(IWidgetExecuteHelper helper, IPrintWidget widget, String formula) {
		ScriptSystemMethod sys = new ScriptSystemMethod();
		sys.setExecuteHelper(helper);
		try {
			// Runs the formula as the assignment value = <formula>; and reads the variable back,
			// so the formula 1 + 2 runs as value = 1 + 2;.
			return ScriptExecutor.getInstance().execute("value = " + formula + ";", sys, widget, (Map) null)
					.getVar("value");
		} catch (Exception e) {
			// Failures are logged with the formula and rethrown as IllegalArgumentException
			// carrying the cause's message.
			log.error("公式执行失败：" + formula, e);
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
