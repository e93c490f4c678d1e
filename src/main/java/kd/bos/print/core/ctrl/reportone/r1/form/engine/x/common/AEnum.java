/*
 * Keeps a static registry per runtime class that maps each constant's name to its instance, filled
 * as subclass constants are constructed; getEnum, getAllEnum and getAllNames read that registry.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * 虚基类, 实现枚举常量基类
 * <p>
 *
 */
public abstract class AEnum {

    private static HashMap enumMapMap = new HashMap();

    private String name;
    private int code;


    protected AEnum(String name) {
        this.name = name;
        code = this.hashCode();
        // Registers under getClass(), the concrete subclass, so lookups must pass that class; a
        // repeated name replaces the earlier constant.
        getEnumMap(this.getClass()).put(name, this);
    }

    protected AEnum(String name, int code) {
        this.name = name;
        this.code = code;
        getEnumMap(this.getClass()).put(name, this);
    }

    public final String getName() {
        return name;
    }

    public final int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final AEnum getEnum(Class cls, String name) {
        return (AEnum) getEnumMap(cls).get(name);
    }

    protected final static synchronized Map getEnumMap(Class cls) {
        // An unseen class gets an empty map stored here, so getEnum on it returns null.
        Object enumMap = enumMapMap.get(cls);
        if (enumMap == null) {
            enumMap = new HashMap();
            enumMapMap.put(cls, enumMap);
        }
        return (Map) enumMap;
    }

    protected final static Object[] getAllEnum(Class cls) {
        Map map = getEnumMap(cls);
        // The array's component type is cls, and its order follows HashMap iteration, not
        // declaration.
        return map.values().toArray((Object[]) Array.newInstance(cls, map.size()));
    }

    protected final static String[] getAllNames(Class cls) {
        Map map = getEnumMap(cls);
        return (String[]) map.keySet().toArray(new String[map.size()]);
    }

}
