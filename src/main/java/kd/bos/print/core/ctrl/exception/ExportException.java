/*
 * Checked exception signalling that an exporter failed to initialise or to export.
 */
package kd.bos.print.core.ctrl.exception;

/**
 * 导出器初始化或导出失败
 */
public class ExportException extends Exception {
	private static final long serialVersionUID = 1L;

	public ExportException(String message) {
		super(message);
	}
}
