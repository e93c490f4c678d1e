// Stand-in for the Cosmic platform's request context: who is working, from where.
package kd.bos.context;

import java.util.UUID;

public class RequestContext {
	/**
	 * This stub answers every caller with one shared instance of fixed values, whereas the
	 * platform's context belongs to the current request.
	 */
	private static final RequestContext CURRENT = new RequestContext();

	private final String userId = "1";
	private final String userName = "admin";
	private final long orgId = 1L;
	private final String tenantId = "tenant";
	private final String loginIP = "127.0.0.1";
	private final String client = "web";

	public static RequestContext get() {
		return CURRENT;
	}

	public String getUserId() {
		return userId;
	}

	public long getCurrUserId() {
		return Long.parseLong(userId);
	}

	public String getUserName() {
		return userName;
	}

	public long getOrgId() {
		return orgId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getLoginIP() {
		return loginIP;
	}

	public String getClient() {
		return client;
	}

	/** 每次调用都是一次新的请求 */
	public String getTraceId() {
		return UUID.randomUUID().toString();
	}
}
