// Stand-in for the Cosmic platform's service locator: one instance per service class; a service interface gets the
// host's implementation of it.
package kd.bos.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.devportal.api.BizAppService;
import kd.bos.log.api.AppLogInfo;
import kd.bos.log.api.ILogService;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.servicehelper.log.LogServiceHelper;

public class ServiceFactory {
	private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
	private static final Map<Class<?>, Class<?>> IMPLEMENTATIONS = Map.of(ILogService.class, LogService.class,
			BizAppService.class, BizAppServiceImpl.class);

	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> type) {
		return (T) SERVICES.computeIfAbsent(type, c -> {
			try {
				return IMPLEMENTATIONS.getOrDefault(c, c).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("no service " + c.getName(), e);
			}
		});
	}

	/** the log service writes through the log helper */
	static class LogService implements ILogService {
		public void addLog(AppLogInfo info) {
			LogServiceHelper.addLog(info);
		}
	}

	/** a form's app from t_bos_entityobject */
	static class BizAppServiceImpl implements BizAppService {
		public String getAppIdByFormNum(String formNum) {
			return DB.query(DBRoute.meta, "select fbizappid from t_bos_entityobject where fnumber = ?", new Object[] { formNum },
					rs -> rs.next() ? rs.getString(1) : null);
		}
	}
}
