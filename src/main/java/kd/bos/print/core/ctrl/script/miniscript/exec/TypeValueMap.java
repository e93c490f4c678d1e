/*
 * Ranks primitive and wrapper classes by width: byte 0 through double 6, then BigDecimal 7, and
 * Object at Integer.MAX_VALUE. Any other class gets TYPE_UNKNOW (-1). SystemObject.matchClassType
 * accepts an argument that is not assignable when the parameter's rank is strictly higher, so a
 * Short (2) fits an int (3).
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Ranks types by numeric width, used when matching script arguments to method parameters.
 */
public final class TypeValueMap {
	private final static int TYPE_SUPERNAL = Integer.MAX_VALUE;
	public final static int TYPE_UNKNOW = -1;
	private static final Map typeValueMap = new HashMap();
	static {
		typeValueMap.put(byte.class, 0);
		typeValueMap.put(Byte.class, 0);
		typeValueMap.put(char.class, 1);
		typeValueMap.put(Character.class, 1);
		typeValueMap.put(short.class, 2);
		typeValueMap.put(Short.class, 2);
		typeValueMap.put(int.class, 3);
		typeValueMap.put(Integer.class, 3);
		typeValueMap.put(long.class, 4);
		typeValueMap.put(Long.class, 4);
		typeValueMap.put(float.class, 5);
		typeValueMap.put(Float.class, 5);
		typeValueMap.put(double.class, 6);
		typeValueMap.put(Double.class, 6);
		typeValueMap.put(BigDecimal.class, 7);
		typeValueMap.put(Object.class, TYPE_SUPERNAL);
	}
	/**
	 * Lookup is by exact class, so subclasses of a ranked class get TYPE_UNKNOW.
	 */
	public final static int getTypeValue(Class cl) {
		Integer v = (Integer) typeValueMap.get(cl);
		if (v != null) {
			return v.intValue();
		} else {
			return TYPE_UNKNOW;
		}
	}
}
