/*
 * Mutable holder for the file name template; it is null until someone sets it.
 */
package kd.bos.print.core.plugin.event;

/**
 * 导出前事件：输出文件名模板（不带扩展名）
 */
public class BeforeExportEvent {
	private String fileTplName;

	public String getFileTplName() {
		return fileTplName;
	}

	public void setFileTplName(String fileTplName) {
		this.fileTplName = fileTplName;
	}
}
