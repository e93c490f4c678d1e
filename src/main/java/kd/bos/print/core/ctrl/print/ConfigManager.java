/*
 * Holds the print configuration for one KDPrinter: a PrintConfigModel with the general options, a
 * lazily created PaperAdjustModel, and per-job configs read through the printer's current print
 * job. getPrintService resolves the model's printer name against the installed services and falls
 * back to the default one. Several members return fixed empty or null values or do nothing, since
 * no configuration is saved or shown here.
 */
package kd.bos.print.core.ctrl.print;

import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.config.ui.PaperAdjustModel;
import kd.bos.print.core.ctrl.print.config.ui.PrintConfigModel;

/**
 * 打印配置管理：通用打印选项、打印机、各打印作业的配置
 */
public class ConfigManager {
	private final KDPrinter printer;
	private final PrintConfigModel model = new PrintConfigModel();
	private PaperAdjustModel adjustor;

	public ConfigManager(KDPrinter printer) {
		this.printer = printer;
	}

	/**
	 * 按通用选项中的打印机名查找打印服务，找不到时取默认打印机（无打印机时为 null）
	 */
	public PrintService getPrintService() {
		String name = model.getPrintServiceName();
		if (name != null) {
			// Only services that accept the Pageable flavour are searched, and names must match
			// exactly, including case.
			for (PrintService service : PrintServiceLookup.lookupPrintServices(KDPConstant.DOCFLAVOR_TYPE, null)) {
				if (name.equals(service.getName()))
					return service;
			}
		}
		// Reached when no name is set or no listed service matches it.
		return PrintServiceLookup.lookupDefaultPrintService();
	}

	public PrintConfigModel getModel() {
		return model;
	}

	public PrintJobConfig[] getJobsConfigs() {
		// Fetched on every call, so the result follows whichever print job the printer holds at
		// that moment.
		return printer.getPrintJob().getJobsConfigs();
	}

	/** 配置不保存，没有改动标记要清 */
	public void clear() {
	}

	/**
	 * 配置界面节点名（无界面，为空）
	 */
	public List getConfigNameList() {
		// Returns a new empty list on each call.
		return new ArrayList(0);
	}

	public PaperAdjustModel getAdjustor() {
		// Created on first use and then reused, with no locking.
		if (adjustor == null)
			adjustor = new PaperAdjustModel();
		return adjustor;
	}

	public void setChange(boolean isChange) {
	}

	/**
	 * 配置界面类（无界面，为 null）
	 */
	public Class getConfigPanel(String name) {
		return null;
	}

	/**
	 * 输出编码（未设置，null）
	 */
	public String getEncode() {
		return null;
	}

	public void setPrintJobName(String jobName) {
		model.setJobName(jobName);
	}
}
