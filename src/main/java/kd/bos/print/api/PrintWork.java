/*
 * Carries the tasks of one print run plus its extension parameters. taskList is final and filled
 * through its getter, while extParam starts as an empty map and can be replaced whole, as
 * AbstractPrint.getPrintJobs does.
 */
package kd.bos.print.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次打印：打印任务与扩展参数（removemargin 不要页边距，turnoffpaging 不分页）
 */
public class PrintWork {
	private final List<PrintTask> taskList = new ArrayList<>();
	private Map<String, Object> extParam = new HashMap<>();

	public List<PrintTask> getTaskList() {
		return taskList;
	}

	public Map<String, Object> getExtParam() {
		return extParam;
	}

	public void setExtParam(Map<String, Object> extParam) {
		this.extParam = extParam;
	}
}
