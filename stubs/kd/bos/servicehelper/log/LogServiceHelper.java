// Stand-in for the Cosmic platform's operation log service: writes the entry into t_bos_applog.
package kd.bos.servicehelper.log;

import java.util.Collections;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.log.api.AppLogInfo;

public class LogServiceHelper {
	public static void addLog(AppLogInfo info) {
		Map<String, Object> values = info.getValues();
		String columns = "f" + String.join(",f", values.keySet());
		DB.execute(DBRoute.log, "insert into t_bos_applog(" + columns + ") values ("
				+ String.join(",", Collections.nCopies(values.size(), "?")) + ")", values.values().toArray());
	}
}
