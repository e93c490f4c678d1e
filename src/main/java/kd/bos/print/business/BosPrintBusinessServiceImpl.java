/*
 * Prints bills of a form through a print template, either exporting a PDF and returning a download
 * URL or sending the job to a printer and recording it in the print job table. Both public paths
 * build a PrintWork and call addJobs, which resolves each task's template, lets the registered
 * print extensions edit it, attaches the executed job to one KDPrinter and collects one log
 * parameter per task. After output, writeLogs shows each log entry to the extensions and writes
 * the built-in log unless one cancels. Both paths remove ExecuteContext in finally.
 */
package kd.bos.print.business;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;
import kd.bos.form.plugin.print.PrintOperationHelper;
import kd.bos.log.api.AppLogInfo;
import kd.bos.orm.query.QFilter;
import kd.bos.print.api.PrintTask;
import kd.bos.print.api.PrintWork;
import kd.bos.print.api.facade.FacadeClassType;
import kd.bos.print.api.facade.IPrintServiceFacade;
import kd.bos.print.api.facade.PrtFacadeFactory;
import kd.bos.print.api.facade.param.PrintLogParam;
import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.business.utils.OldPrintTemplateUtil;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.ctrl.kdf.form2.ui.AbstractNotePrint;
import kd.bos.print.core.ctrl.kdf.form2.ui.NotePrinter;
import kd.bos.print.core.ctrl.kdf.form2.ui.R1NotePrint;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.service.PrtAttach;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.log.LogServiceHelper;

/**
 * 打印服务（宿主按服务名 BosPrintBusinessService 调用）：表单的单据按模板套打，输出 PDF 给出下载地址，或脚本打印到打印机。
 * 模板内容取自元数据；打印扩展（PrtFacadeFactory 登记的 PRINT_SERVICE）先改模板，打印后写打印日志。
 * 主数据源的标识即表单标识。
 */
public class BosPrintBusinessServiceImpl {
	/** 下载地址的有效时间（秒） */
	private static final int URL_TIMEOUT = 7200;

	/** 表单的单据按启用的默认模板打印，返回 PDF 的地址 */
	public String createPdfUrl(String formId, List<Object> pkIds) {
		// A null template id makes addJobs fall back to the form's enabled default template.
		PrintWork work = new PrintWork();
		work.getTaskList().add(new PrintTask(formId, null, pkIds));
		return createPdfUrl(work);
	}

	/** 打印输出为 PDF（多个文件时取第一个），返回临时文件缓存给的地址 */
	public String createPdfUrl(PrintWork work) {
		// Extensions are fetched once per call and reused for both the template hook and logging.
		List<IPrintServiceFacade> facades = PrtFacadeFactory.getFacades(FacadeClassType.PRINT_SERVICE);
		KDPrinter printer = new NotePrinter().getPrinter();
		List<PrintLogParam> logs = new ArrayList<>();
		try {
			// addJobs adds the jobs to printer and returns the first template's name, which
			// becomes the export argument.
			printer.getIOManager().exportToPdf(addJobs(work, facades, printer, logs));
			// The result is looked up by the task id that createPrintJob put into ExecuteContext,
			// so this must run before the finally removes it; only the first attached file is
			// used.
			PrtAttach.AttachDetail file = ExecuteService.getAttachService().getPrtResult(ExecuteContext.get().getTaskId())
					.getAttachDetail().get(0);
			String url;
			// try-with-resources closes the file stream even when saving fails; the URL stays
			// valid for URL_TIMEOUT seconds (7200 s, two hours).
			try (InputStream in = new FileInputStream(file.getFilePath())) {
				url = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl(file.getFileName(), in, URL_TIMEOUT);
			} catch (IOException e) {
				// Wrapped as unchecked because the method declares no checked exceptions.
				throw new UncheckedIOException(e);
			}
			// Logs are written only once a URL exists, so a failed export leaves no print log.
			writeLogs(facades, logs);
			return url;
		} finally {
			// Clears the thread's print context even when printing throws, so later work on the
			// same thread does not see this task.
			ExecuteContext.remove();
		}
	}

	/**
	 * 脚本打印：单据按模板打印到打印机（printerName 为空时是默认打印机），记下打印任务；preview、splitEntry 这里不用
	 */
	public boolean createScriptPrintJob(String formId, Object pkId, Object tplId, String printerName, boolean preview,
			boolean splitEntry) {
		PrintWork work = new PrintWork();
		// One bill per job; a blank tplId lets addJobs use the default template.
		work.getTaskList().add(new PrintTask(formId, tplId, Collections.singletonList(pkId)));
		List<IPrintServiceFacade> facades = PrtFacadeFactory.getFacades(FacadeClassType.PRINT_SERVICE);
		KDPrinter printer = new NotePrinter().getPrinter();
		List<PrintLogParam> logs = new ArrayList<>();
		try {
			// Jobs are added before the print service is chosen and the print control runs.
			String name = addJobs(work, facades, printer, logs);
			// Only a non-blank name overrides the print service name in the printer's config
			// model.
			if (StringUtils.isNotBlank(printerName)) {
				printer.getPrintConfig().getModel().setPrintServiceName(printerName);
			}
			// Runs the print control for the added jobs, passing the first template's name.
			AbstractNotePrint.runPrintCtrl(printer, false, false, null, name);
			// Records the job under a new global id. The template id is resolved the same way
			// addJobs did, and addJobs has already thrown if none exists. The printer name is read
			// back from the config's actual print service.
			DB.execute(DBRoute.basedata, "insert into t_bas_printjob(fid,fformid,fbillid,ftplid,fprinter) values (?,?,?,?,?)",
					new Object[] { DB.genGlobalLongId(), formId, pkId.toString(),
							(StringUtils.isBlank(tplId) ? PrintOperationHelper.getDefaultTemplateId(formId) : tplId).toString(),
							printer.getPrintConfig().getPrintService().getName() });
			// Logs follow the insert, so a failed insert writes no print log.
			writeLogs(facades, logs);
			return true;
		} finally {
			ExecuteContext.remove();
		}
	}

	/**
	 * 各打印任务：模板（打印扩展先改）与单据数据执行成打印作业，加到打印控件上；记下各任务的日志参数。
	 *
	 * @return 第一个模板的名称
	 */
	private static String addJobs(PrintWork work, List<IPrintServiceFacade> facades, KDPrinter printer,
			List<PrintLogParam> logs) {
		// Keeps only the first task's template name. It stays null when the task list is empty.
		String name = null;
		for (PrintTask task : work.getTaskList()) {
			String formId = task.getFormId();
			// An explicit template id wins; otherwise the form's default, which is blank when none
			// is enabled.
			Object tplId = StringUtils.isBlank(task.getTplId()) ? PrintOperationHelper.getDefaultTemplateId(formId) : task.getTplId();
			// A blank id skips the lookup, so a missing default template and a template without
			// content both end in the exception below.
			kd.bos.metadata.form.PrintMetadata tpl = StringUtils.isBlank(tplId) ? null
					: OldPrintTemplateUtil.findOldPrintMetadata(tplId.toString());
			if (tpl == null || tpl.getContent() == null) {
				throw new KDBizException(ResManager.loadKDString("没有设置打印模板，请在【打印】->【打印设置】中进行设置。",
						"BosPrintBusinessServiceImpl_0", "bos-print-core"));
			}
			// The template JSON is parsed anew for each task, so extension edits in beforeDoPrint
			// apply only to this task's metadata.
			PrintMetadata metadata = PrintMetadata.fromJson(tpl.getContent());
			Map<String, Object> params = new HashMap<>();
			params.put("printWork", work);
			params.put("metadata", metadata);
			// Every extension gets the same params map, in the factory's list order, and may
			// change the metadata before it is used.
			for (IPrintServiceFacade facade : facades) {
				facade.beforeDoPrint(params);
			}
			// Applied after the extensions, so removemargin and turnoffpaging override any margin
			// or paging edits they made.
			applyExtParam(work.getExtParam(), metadata.getR1PrintInfo());
			// A form with no registered app passes a null app id to the note print and a null app
			// number to the log.
			DynamicObject app = getApp(formId);
			BillDataProvider provider = new BillDataProvider(EntityMetadataCache.getDataEntityType(formId));
			R1NotePrint notePrint = new R1NotePrint(metadata, app == null ? null : app.getString("id"), formId, null);
			notePrint.setPrinterCtrl(printer);
			// The form id serves as both the main data source's identifier and its form id. The
			// provider serves the task's bills and later supplies their bill numbers for the log.
			notePrint.createPrintJob(Collections.singletonList(new MainDataSource(formId, formId, task.getPkIds(), provider)));
			// One log entry per task, with the localized operation name and the provider's bill
			// numbers.
			logs.add(new PrintLogParam(app == null ? null : app.getString("number"), formId,
					ResManager.loadKDString("打印", "BosPrintBusinessServiceImpl_1", "bos-print-core"), provider.getBillNos()));
			name = name == null ? metadata.getName() : name;
		}
		return name;
	}

	/** 扩展参数：removemargin 不要页边距；turnoffpaging 不分页（动态纸张，一页与内容一样长） */
	private static void applyExtParam(Map<String, Object> extParam, R1PrintInfo info) {
		// String.valueOf turns a missing key into "null", which parses as false. Only true or
		// "true" in any letter case enables the option.
		if (Boolean.parseBoolean(String.valueOf(extParam.get("removemargin")))) {
			info.setMarginTop(0);
			info.setMarginBottom(0);
			info.setMarginLeft(0);
			info.setMarginRight(0);
		}
		if (Boolean.parseBoolean(String.valueOf(extParam.get("turnoffpaging")))) {
			// Dynamic paper makes R1NotePrint lay out on a very tall page and then size the paper
			// to the content.
			info.setDynamicPaper(true);
		}
	}

	/** 表单所属的应用（id、number），没有登记时为 null */
	private static DynamicObject getApp(String formId) {
		// Two lookups: the entity's bizappid by form number, then that app's id and number.
		// Returns null when either query finds no row.
		DynamicObject entity = QueryServiceHelper.queryOne("bos_entityobject", "bizappid",
				new QFilter[] { new QFilter("number", "=", formId) });
		return entity == null ? null : QueryServiceHelper.queryOne("bos_devportal_bizapp", "id,number",
				new QFilter[] { new QFilter("id", "=", entity.getString("bizappid")) });
	}

	/** 打印扩展先拿到日志参数；没有扩展取消时写内置的打印日志 */
	private static void writeLogs(List<IPrintServiceFacade> facades, List<PrintLogParam> logs) {
		// Computed once before the loop. If any extension cancels, no built-in log is written for
		// any entry, but every extension still sees every entry.
		boolean cancel = facades.stream().anyMatch(IPrintServiceFacade::cancelOpLog);
		for (PrintLogParam param : logs) {
			for (IPrintServiceFacade facade : facades) {
				// Extensions may edit the param before it is read below.
				facade.beforeDoOperationLog(param);
			}
			if (!cancel) {
				// The app is looked up again from the param's entity id, which an extension may
				// have changed.
				DynamicObject app = getApp(param.getEntityId());
				AppLogInfo info = new AppLogInfo();
				// User, org, IP and client come from the current thread's request context.
				info.setUserID(RequestContext.get().getCurrUserId());
				info.setOrgID(RequestContext.get().getOrgId());
				info.setClientIP(RequestContext.get().getLoginIP());
				info.setClientType(RequestContext.get().getClient());
				info.setOpTime(new Date());
				info.setBizAppID(app == null ? null : app.getString("id"));
				info.setBizObjID(param.getEntityId());
				info.setOpName(param.getOpName());
				// Bill numbers are joined with a full-width comma into the localized success
				// message.
				info.setOpDescription(String.format(ResManager.loadKDString("编号%s打印成功", "BosPrintBusinessServiceImpl_2",
						"bos-print-core"), String.join("，", param.getPkBillNoMap().values())));
				LogServiceHelper.addLog(info);
			}
		}
	}
}
