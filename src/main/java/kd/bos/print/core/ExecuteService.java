package kd.bos.print.core;

import kd.bos.context.RequestContext;

/**
 * 打印服务的静态定位器
 */
public class ExecuteService {
	private ExecuteService() {
	}

	public static String getUserName() {
		return RequestContext.get().getUserName();
	}
}
