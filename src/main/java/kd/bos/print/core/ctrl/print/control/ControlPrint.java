/*
 * Connects a KDPrinter's print job to java.awt.print. It exposes papers by index and sends a whole
 * job to the configured print service. print builds a PrinterJob, applies the service and job
 * name, and hands over a CtrlPrintable that calls back into getPaper. It passes the job's request
 * attributes when the job has a config.
 */
package kd.bos.print.core.ctrl.print.control;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.printjob.IPrintJob;
import kd.bos.print.core.model.ui.component.Paper;

/**
 * 打印输出控制：按序号取纸张，送打印机打印
 */
public class ControlPrint {
	private final KDPrinter printer;

	public ControlPrint(KDPrinter printer) {
		this.printer = printer;
	}

	public Paper getPaper(int index) {
		return printer.getPrintJob().getPaper(index);
	}

	public Paper getTestPaper(boolean testType) {
		return printer.getPrintJob().getTestPaper(testType);
	}

	/**
	 * 在当前打印机上打印作业的全部纸张；没有打印机或打印失败时抛出 KDBizException
	 */
	public void print(IPrintJob job) {
		// A new PrinterJob is created on every call, so nothing carries over between prints.
		PrinterJob pj = PrinterJob.getPrinterJob();
		try {
			pj.setPrintService(printer.getPrintService());
			String jobName = printer.getPrintConfig().getModel().getJobName();
			if (jobName != null)
				pj.setJobName(jobName);
			// Pages are read through this object, so they come from printer.getPrintJob() at print
			// time; only the config comes from the job argument.
			pj.setPageable(new CtrlPrintable(this, printer));
			PrintJobConfig config = job.getConfig();
			// Without a config, the print service's defaults apply.
			if (config == null)
				pj.print();
			else
				pj.print(config.getPrintRequestAttributeSet());
		} catch (PrinterException e) {
			// Only PrinterException is wrapped, and its message is filled into the localised
			// template.
			throw new KDBizException(e, new ErrorCode("print-exception",
					ResManager.loadKDString("打印失败：%s", "ControlPrint_0", "bos-print-core")), e.getMessage());
		}
	}
}
