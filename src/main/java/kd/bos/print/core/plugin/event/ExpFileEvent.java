/*
 * Sent before each output file is written; a plugin may rename the file, but the index cannot
 * change.
 */
package kd.bos.print.core.plugin.event;

/**
 * 输出文件生成前事件：文件名与文件序号（从 1 起）
 */
public class ExpFileEvent {
	private String fileName;
	private final int index;

	public ExpFileEvent(String fileName, int index) {
		this.fileName = fileName;
		this.index = index;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getIndex() {
		return index;
	}
}
