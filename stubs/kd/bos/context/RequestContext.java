// Stand-in for the Cosmic platform's request context: who is working, from where; set by the host part
// (or a test) with set(), one per thread.
package kd.bos.context;

public class RequestContext {
	private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);

	private String userId = "1";
	private String userName = "admin";
	private long orgId = 1L;
	private String tenantId = "tenant";
	private String loginIP = "127.0.0.1";
	private String client = "web";
	private String traceId = "trace";

	public static RequestContext get() {
		return CURRENT.get();
	}

	public static void set(RequestContext context) {
		CURRENT.set(context);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getCurrUserId() {
		return Long.parseLong(userId);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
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

	public String getTraceId() {
		return traceId;
	}
}
