/*
 * Turns any value into something a script foreach can walk, picking the iterator by runtime type.
 * The checks run in a fixed order and the first match wins.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import java.lang.reflect.Array;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.print.core.ctrl.script.miniscript.exec.objs.ArrayInit;

/**
 * foreach 遍历的对象：集合、迭代器、枚举、Map 的条目、数组，其它对象当作单个元素
 */
public class ObjectIterator implements Iterable {
	private final Object obj;

	public ObjectIterator(Object obj) {
		this.obj = obj;
	}

	@Override
	public Iterator iterator() {
		if (obj instanceof Iterable)
			return ((Iterable) obj).iterator();
		if (obj instanceof Iterator)
			return (Iterator) obj;
		if (obj instanceof Enumeration)
			return ((Enumeration) obj).asIterator();
		if (obj instanceof Map) // 条目复制成公开类，脚本才能反射调用 getKey/getValue
			return ((Map<?, ?>) obj).entrySet().stream().map(e -> new AbstractMap.SimpleEntry(e)).iterator();
		if (obj instanceof ArrayInit)
			return ((ArrayInit) obj).getValues().iterator();
		// Primitive arrays are boxed element by element through java.lang.reflect.Array.
		if (obj != null && obj.getClass().isArray()) {
			int n = Array.getLength(obj);
			List list = new ArrayList(n);
			for (int i = 0; i < n; i++)
				list.add(Array.get(obj, i));
			return list.iterator();
		}
		// Null and any other object become a one-element sequence, so null loops once with a null
		// element.
		return Collections.singletonList(obj).iterator();
	}
}
