// Stand-in for the Cosmic platform's metadata log service: keeps the logs written.
package kd.bos.service.metadata;

import java.util.ArrayList;
import java.util.List;

public class MetadataLogService {
	private final List<String[]> logs = new ArrayList<>();

	public void addMetaLog(String formId, String number, String content, String logType, long logId, String metaType) {
		logs.add(new String[] { formId, number, logType, String.valueOf(logId), metaType, content });
	}

	public List<String[]> getLogs() {
		return logs;
	}
}
