// Stand-in for the Cosmic platform's operation log entry: the values set, by column key.
package kd.bos.log.api;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppLogInfo {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public Map<String, Object> getValues() {
		return values;
	}

	public void setUserID(Long userId) {
		values.put("userid", userId);
	}

	public void setOrgID(long orgId) {
		values.put("orgid", orgId);
	}

	public void setClientIP(String ip) {
		values.put("clientip", ip);
	}

	public void setOpTime(Date time) {
		values.put("optime", new java.sql.Timestamp(time.getTime()));
	}

	public void setBizAppID(String appId) {
		values.put("bizappid", appId);
	}

	public void setBizObjID(String objId) {
		values.put("bizobjid", objId);
	}

	public void setClientType(String type) {
		values.put("clienttype", type);
	}

	public void setOpName(String name) {
		values.put("opname", name);
	}

	public void setOpDescription(String description) {
		values.put("opdescription", description);
	}
}
