/*
 * Bundles the print template, the page widgets converted from its design pages, and the data
 * sources they read. Pages are converted once in the constructor, so any importer failure surfaces
 * when the model is built. After that, the getters return the same lists each time.
 */
package kd.bos.print.core.execute;

import java.util.List;

import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.execute.importer.R1PrintD2WImporter;
import kd.bos.print.core.model.widget.PWPage;

/**
 * 运行时模型：模板（打印设置）、转好的设计页与数据源
 */
public class RuntimeModel {
	private final PrintMetadata reportModel;
	private final List<PWPage> pages;
	private final List<PrtDataSource> dataSources;

	public RuntimeModel(PrintMetadata metadata, List<PrtDataSource> dataSources) {
		this.reportModel = metadata;
		this.pages = new R1PrintD2WImporter().importPages(metadata);
		this.dataSources = dataSources;
	}

	public PrintMetadata getReportModel() {
		return reportModel;
	}

	/**
	 * Reads the splice flag from the template on every call.
	 */
	public boolean isSplicePrint() {
		return reportModel.isSplicePrint();
	}

	public List<PWPage> getPages() {
		return pages;
	}

	public List<PrtDataSource> getDataSources() {
		return dataSources;
	}
}
