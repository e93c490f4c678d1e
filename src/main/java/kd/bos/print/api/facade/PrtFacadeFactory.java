/*
 * Static registry of print extension class names by facade type. register records a name, and
 * getFacades turns each recorded name into a fresh instance through its no-argument constructor.
 */
package kd.bos.print.api.facade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 打印扩展的登记（全局，类名不重复），用时按类名新建
 */
public class PrtFacadeFactory {
	private static final Log log = LogFactory.getLog(PrtFacadeFactory.class);
	/**
	 * The map is concurrent and each set is copy-on-write, so a name registered twice is kept once
	 * and getFacades iterates over a snapshot of the set.
	 */
	private static final Map<FacadeClassType, Set<String>> FACADES = new ConcurrentHashMap<>();

	public static void register(FacadeClassType type, String className) {
		FACADES.computeIfAbsent(type, t -> new CopyOnWriteArraySet<>()).add(className);
	}

	/** 登记的扩展，每个新建一个实例；建不出的记日志后跳过 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> getFacades(FacadeClassType type) {
		List<T> facades = new ArrayList<>();
		// An unregistered type yields an empty list. A missing class, a missing no-argument
		// constructor or an exception thrown by the constructor are all
		// ReflectiveOperationExceptions, so the other extensions are still returned.
		for (String className : FACADES.getOrDefault(type, Set.of())) {
			try {
				facades.add((T) Class.forName(className).getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				log.error("打印扩展创建失败：" + className, e);
			}
		}
		return facades;
	}
}
