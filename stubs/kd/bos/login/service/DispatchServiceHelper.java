// Stand-in for the Cosmic platform's service dispatch: a module's service is the class that the module declares for
// "app.serviceName" in its META-INF/kd-services.properties; one instance per service, the method found by name and
// arguments.
package kd.bos.login.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.ClassUtils;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

public class DispatchServiceHelper {
	private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

	public static Object invokeBOSServiceByAppId(String appId, String serviceName, String methodName, Object... params) {
		Object service = SERVICES.computeIfAbsent(appId + "." + serviceName, DispatchServiceHelper::create);
		Class<?>[] types = ClassUtils.toClass(params);
		for (Method method : service.getClass().getMethods()) {
			if (method.getName().equals(methodName) && ClassUtils.isAssignable(types, method.getParameterTypes(), true)) {
				try {
					return method.invoke(service, params);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
							: new KDException(e.getCause(), BosErrorCode.bOS, e.getCause().getMessage());
				} catch (IllegalAccessException e) {
					throw new KDException(e, BosErrorCode.bOS, e.getMessage());
				}
			}
		}
		throw new KDException(BosErrorCode.bOS, "no method " + methodName + " in service " + serviceName);
	}

	private static Object create(String name) {
		try {
			Enumeration<URL> declarations = DispatchServiceHelper.class.getClassLoader().getResources("META-INF/kd-services.properties");
			while (declarations.hasMoreElements()) {
				Properties services = new Properties();
				try (InputStream in = declarations.nextElement().openStream()) {
					services.load(in);
				}
				if (services.containsKey(name)) {
					return Class.forName(services.getProperty(name)).getDeclaredConstructor().newInstance();
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new KDException(e, BosErrorCode.bOS, e.getMessage());
		}
		throw new KDException(BosErrorCode.bOS, "no service " + name);
	}
}
