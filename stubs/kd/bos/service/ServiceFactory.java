// Stand-in for the Cosmic platform's service locator: one instance per service class.
package kd.bos.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceFactory {
	private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> type) {
		return (T) SERVICES.computeIfAbsent(type, c -> {
			try {
				return c.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("no service " + c.getName(), e);
			}
		});
	}
}
