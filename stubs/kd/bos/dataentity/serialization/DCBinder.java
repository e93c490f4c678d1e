// Stand-in for the Cosmic platform's metadata XML binder: maps element names to the classes they stand for.
package kd.bos.dataentity.serialization;

import java.util.HashMap;
import java.util.Map;

public class DCBinder {
	private final Map<String, Class<?>> types = new HashMap<>();

	public DCBinder(Class<?>... classes) {
		for (Class<?> c : classes) {
			types.put(c.getSimpleName(), c);
		}
	}

	public Class<?> bindToType(String elementName) {
		Class<?> type = types.get(elementName);
		if (type == null) {
			throw new IllegalArgumentException("unknown element: " + elementName);
		}
		return type;
	}

	public boolean isBound(Class<?> type) {
		return types.get(type.getSimpleName()) == type;
	}

	public String bindToName(Class<?> type) {
		return type.getSimpleName();
	}
}
