/*
 * Immutable value handed to IPrintServiceFacade.beforeDoOperationLog before a print log is
 * written. The key-to-bill-number map is kept by reference, not copied.
 */
package kd.bos.print.api.facade.param;

import java.util.Map;

/**
 * 打印日志的参数：应用编码、实体、操作名，单据主键到单据编号
 */
public class PrintLogParam {
	private final String appId;
	private final String entityId;
	private final String opName;
	private final Map<Object, String> pkBillNoMap;

	public PrintLogParam(String appId, String entityId, String opName, Map<Object, String> pkBillNoMap) {
		this.appId = appId;
		this.entityId = entityId;
		this.opName = opName;
		this.pkBillNoMap = pkBillNoMap;
	}

	public String getAppId() {
		return appId;
	}

	public String getEntityId() {
		return entityId;
	}

	public String getOpName() {
		return opName;
	}

	public Map<Object, String> getPkBillNoMap() {
		return pkBillNoMap;
	}
}
