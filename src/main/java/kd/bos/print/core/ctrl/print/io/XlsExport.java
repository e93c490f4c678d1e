/*
 * Builds a single .xlsx workbook from a printer's papers using the Apache POI streaming API and
 * saves it as a print attachment. begin registers one attachment detail and creates the exporter;
 * exportPaper translates each paper into an XlsPaper and hands it to OutputHelper, which writes
 * into the shared workbook. end completes the output, writes the workbook to memory, saves file
 * and result and disposes the workbook. Every paper goes into the same file.
 */
package kd.bos.print.core.ctrl.print.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import kd.bos.print.core.ctrl.exception.ExportException;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.xls.R1PrintV2XExporter;
import kd.bos.print.core.ctrl.print.xls.output.OutputHelper;
import kd.bos.print.core.ctrl.print.xls.widget.XlsPaper;
import kd.bos.print.core.model.ui.component.Paper;
import kd.bos.print.core.service.PrtAttach;

import org.apache.commons.compress.archivers.zip.Zip64Mode;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * 
 * xls导出
 * 
 *
 */
public class XlsExport extends AbstractExport {

	/** R1 printv2模块xls导出器*/
	private R1PrintV2XExporter exporter = null;

	/**
	 * Receives the whole workbook in end before its bytes are saved.
	 */
	private ByteArrayOutputStream outputStream;

	private OutputHelper _helper;
	private Workbook workbook;
	private Logger log = Logger.getLogger(this.getClass());
	private static final String XLS_SUFFIX = ".xlsx";
	private int horIndetion;
	private int verIndetion;
	private PrtAttach attach;

	/**
	 * SXSSFWorkbook(5000) keeps 5000 rows per sheet in memory and spills older rows to temporary
	 * files; Zip64Mode.AsNeeded lets the archive grow past classic ZIP size limits. The two
	 * indentation values are stored and passed to every helper call.
	 */
	public XlsExport(int horIndetion, int verIndetion) {
		this.horIndetion = horIndetion;
        this.verIndetion = verIndetion;
        workbook = new SXSSFWorkbook(5000);
        ((SXSSFWorkbook) workbook).setZip64Mode(Zip64Mode.AsNeeded);
        _helper = new OutputHelper(workbook);
        
        attach = new PrtAttach();
        attach.setTaskId(ExecuteContext.get().getTaskId());
        attach.setOrgId(ExecuteService.getUserService().getOrgId());
        attach.setAppId(ExecuteContext.get().getAppId());
        attach.setUserId(ExecuteService.getUserId());
        attach.setFormId(ExecuteContext.get().getFormId());
	}
	
	public XlsExport()  {
		// Defaults are 10 horizontal and 5 vertical.
		this(10, 5);
	}
	@Deprecated
    public XlsExport(OutputStream outputStream){
	    this(10, 5);
	}

	@Override
	public void begin(String fileNamePre, KDPrinter printer) {
		outputStream = new ByteArrayOutputStream();
		PrtAttach.AttachDetail attachDetail = new PrtAttach.AttachDetail();
		// Only this one detail is added, which is why end reads index 0.
		attachDetail.setFileName(fileNamePre + XLS_SUFFIX);
		attachDetail.setSource("B");
    	attach.addAttachDetail(attachDetail);
		
		// A failed exporter creation is only logged, leaving exporter as it was.
		try {
			exporter = new R1PrintV2XExporter();
		} catch (ExportException e) {
			log.error(ResManager.loadKDString("初始化文件丢失", "XlsExport_1", "bos-print-core", new Object[0]), e);
		}
	}

	@Override
	protected void exportPaper(Paper paper, String fileNamePre, int index) {
		// The cast relies on translate returning an XlsPaper for a Paper.
		XlsPaper node = (XlsPaper) exporter.translate(paper, null);
		_helper.handPaper(node, horIndetion, verIndetion);
	}

	@Override
	public void end() {
		try {
			// The helper must finish its remaining output before the workbook is written.
			_helper.endOutput(horIndetion, verIndetion);
			workbook.write(outputStream);
			outputStream.flush();
			// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
			// written bytes.
			outputStream.close();
			PrtAttach.AttachDetail attachDetail = attach.getAttachDetail().get(0);
    		String filePath = ExecuteService.getAttachService().savePrtFile(attachDetail.getFileName(), outputStream.toByteArray());
    		attachDetail.setFilePath(filePath);
    		//保存打印结果
            ExecuteService.getAttachService().savePrtResult(attach);
			
			((SXSSFWorkbook) workbook).dispose();
			// Nulling the workbook keeps clearTempFile from disposing it a second time.
			workbook = null;
			_helper.clearStyleMap();
			log.info(ResManager.loadKDString("导出结束时间：", "XlsExport_2", "bos-print-core", new Object[0]) + System.currentTimeMillis() + "ms");
		} catch (IOException e) {
			log.error("xls导出异常", e);
			throw new UncheckedIOException(e);
		}
	}

	@Override
	protected void clearTempFile(KDPrinter printer) {
		// Deletes the streaming temp files only when end did not already dispose the workbook.
		if (workbook != null)
			((SXSSFWorkbook) workbook).dispose();
		super.clearTempFile(printer);
	}

	/**
	 * Returns the cached exporter, creating it on first use; returns null when creation fails.
	 */
	private R1PrintV2XExporter getExporter() {
		if (null != exporter) {
			return exporter;
		}
		try {
			exporter = new R1PrintV2XExporter();
		} catch (ExportException e) {
			log.error(ResManager.loadKDString("初始化文件丢失", "XlsExport_1", "bos-print-core", new Object[0]), e); 
			return null;
		}
		return exporter;
	}

}
