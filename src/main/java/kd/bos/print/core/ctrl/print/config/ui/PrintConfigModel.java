/*
 * Holds the general print options (dynamic paper, job name, print service name) and copies them
 * between models; createXmlTrans hands this model to its XML translator.
 */
package kd.bos.print.core.ctrl.print.config.ui;

import kd.bos.print.core.ctrl.print.config.IConfigModel;
import kd.bos.print.core.ctrl.print.config.IXmlTranslate;
import kd.bos.print.core.ctrl.print.config.xml.PrintGeneralTranslate;

/**
 * 通用打印选项：自动纸张、打印作业名、打印机名
 */
public class PrintConfigModel extends AbstractConfigModel {
	private boolean isDynamicPaperField;
	private String jobName;
	private String printServiceName;

	/**
	 * Same as setDefault: the flag becomes false and both names become null.
	 */
	public void reset() {
		setDefault();
	}

	@Override
	public void setDefault() {
		isDynamicPaperField = false;
		jobName = null;
		printServiceName = null;
	}

	public boolean isDynamicPaper() {
		return isDynamicPaperField;
	}

	public void setDynamicPaper(boolean isDynamicPaper) {
		this.isDynamicPaperField = isDynamicPaper;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getPrintServiceName() {
		return printServiceName;
	}

	public void setPrintServiceName(String printServiceName) {
		this.printServiceName = printServiceName;
	}

	@Override
	public IXmlTranslate createXmlTrans() {
		return new PrintGeneralTranslate(this);
	}

	@Override
	public void set(IConfigModel from) {
		// The source must be a PrintConfigModel, or the cast throws.
		PrintConfigModel model = (PrintConfigModel) from;
		isDynamicPaperField = model.isDynamicPaperField;
		jobName = model.jobName;
		printServiceName = model.printServiceName;
	}

	@Override
	public Object copy() {
		// Returns a new model filled through set, so later setter calls on either model leave the
		// other unchanged.
		PrintConfigModel model = new PrintConfigModel();
		model.set(this);
		return model;
	}
}
