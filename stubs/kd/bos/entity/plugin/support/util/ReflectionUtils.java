// Stand-in for the Cosmic platform's reflection helper.
package kd.bos.entity.plugin.support.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectionUtils {
	private ReflectionUtils() {
	}

	/** 方法或其类不是 public 时设为可访问（模块封装的类访问不了就保持原样） */
	public static void makeAccessible(Method method) {
		if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isPublic(method.getDeclaringClass().getModifiers()))
			method.trySetAccessible();
	}
}
