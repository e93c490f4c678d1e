/*
 * Built-in helper object for the script runtime. It offers conversion, rounding and truncation
 * functions, creation of objects and arrays by short type name, simple file helpers, and a bridge
 * to RunJava for compiled Java fragments. It also holds the reflection the engine uses. To read a
 * member it tries a public field, then a get/is accessor, then a same-named method, then an
 * IScriptObjectDelegate. To call a method it takes the first public method whose name and argument
 * count fit and whose parameter types accept the arguments, ranking numeric widening with
 * TypeValueMap. Short type names resolve through a fixed table, then a per-instance cache, then
 * packages registered by importPackage, which starts with java.lang, java.util and java.io.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.entity.plugin.support.util.ReflectionUtils;
import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.ctrl.script.miniscript.ScriptContext;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Null;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Persistent;

public class SystemObject implements Persistent {
    private static final long serialVersionUID = -4120897841744828330L;
    public static final String SYSTEMOBJECT_NAME = "sys";
    public static final String USER_DEFAULT_OBJECT_NAME = "user_default_object";
    public static final String JAVA_SYSTEM_NAME = "system";
    public static final String S_VERSION = "MiniScript V0.92 2006(c).";
    /**
     * Handed to RunJava so compiled fragments share this script's context and variables.
     */
    protected ScriptContext ctx;
    public SystemObject(ScriptContext ctx) {
        this.ctx = ctx;
        init();
    }
    /**
     * Each wildcard is stored under its prefix: "java.lang.*" becomes key "java.lang." with the
     * full text as value.
     */
    private void init() {
        importPackage("java.lang.*");
        importPackage("java.util.*");
        importPackage("java.io.*");
    }

    /**
     * A Class bean gives static fields of that class. For arrays only "length" is served; any
     * other name goes to Object's public fields, of which there are none, so NoSuchFieldException
     * follows.
     */
    private static Object invokeField(Object bean, String fieldName)
            throws NoSuchFieldException, SecurityException,
            IllegalArgumentException, IllegalAccessException {
        Class<?> cl = null;
        if (bean instanceof Class) {
            cl = (Class) bean;
        } else {
            cl = bean.getClass();
        }
        Field f;
        if (cl.isArray()) {
            if ("length".equals(fieldName)) {
                return Array.getLength(bean);
            } else {
                f = Object.class.getField(fieldName);
            }
        } else {
            f = cl.getField(fieldName);
        }
        return f.get(bean);
    }

    /**
     * Any failure of field access falls through to an accessor search on the runtime class. For
     * "name" it tries getName(), then isName(), then a method named "name" declared on that exact
     * class, since getDeclaredMethod skips superclasses. An exception from the chosen method
     * yields null rather than propagating.
     */
    public Object invokeGet(Object obj, String attribute) {
        try {
            return invokeField(obj, attribute);
        } catch (Exception ecp) {
            String accessAttribute = Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
            Method m = null;
            try {
                m = obj.getClass().getMethod("get" + accessAttribute);
            } catch (NoSuchMethodException e) {
                try {
                    m = obj.getClass().getMethod("is" + accessAttribute);
                } catch (NoSuchMethodException ex) {
                    try {
                        m = obj.getClass().getDeclaredMethod(attribute);
                    } catch (NoSuchMethodException e1) {
                    }
                }
            }
            if (m != null) {
                try {
                    return m.invoke(obj);
                } catch (Exception e) {
                    return null;
                }
            } else if (obj instanceof IScriptObjectDelegate) {
                // The delegate gets the attribute with null params and false as the last argument,
                // where invokeMethod passes true.
                return ((IScriptObjectDelegate) obj).invoke(attribute, null, false);
            } else {
                return null;
            }
        }
    }

    /**
     * A Class bean searches that class's public methods, which lets scripts call static methods.
     * Otherwise the bean's runtime class is searched. The delegate is consulted only when no
     * reflective method matches.
     */
    public Object invokeMethod(Object bean, String methodName, List<?> params) {
        Method m;
        if (bean instanceof Class) {
            m = findMethod((Class<?>) bean, methodName, params);
        } else {
            m = findMethod(bean.getClass(), methodName, params);
        }
        if (m == null && bean instanceof IScriptObjectDelegate) {
            return ((IScriptObjectDelegate) bean).invoke(methodName, params, true);
        }
        if (m == null) {
            throw new RuntimeException("Method " + bean.getClass() + '#' + methodName + " not exist!");
        }
        ReflectionUtils.makeAccessible(m);
        return invokeMethod(bean, m, params);
    }

    /**
     * Picked when the argument's static type is Class. The call uses a null receiver, so only
     * static methods work, and there is no delegate fallback.
     */
    public Object invokeMethod(Class<?> cl, String methodName, List<?> params) {
        Method m = findMethod(cl, methodName, params);
        if (m == null) {
            throw new RuntimeException("Method " + cl + '#' + methodName + " not exist!");
        }
        return invokeMethod(null, m, params);
    }

    /**
     * A null and an empty params list both mean a no-argument call. An InvocationTargetException
     * is unwrapped so the script's own exception becomes the cause.
     */
    private static Object invokeMethod(Object bean, Method m, List<?> params) {
        try {
            if (params == null || params.isEmpty()) {
                return m.invoke(bean);
            }
            return m.invoke(bean, params.toArray());
        } catch (Exception e) {
            Throwable ex = e;
            if (ex instanceof InvocationTargetException) {
                ex = ((InvocationTargetException) ex).getTargetException();
            }
            throw new RuntimeException("Invoke " + m.getDeclaringClass().getName() + '#' + m.getName() + " failed!", ex);
        }
    }

    /**
     * Returns the first acceptable method in getMethods() order, which is unspecified, so
     * overloads that both accept the arguments may be picked either way. Null params match only
     * zero-argument methods; an empty list matches them too, through matchClassType.
     */
    private Method findMethod(Class<?> cl, String methodName, List<?> params) {
        Method m = null;
        Method[] ms = cl.getMethods();
        for (int i = 0; i < ms.length; i++) {
            m = ms[i];
            if (m.getName().equals(methodName)) {
                if (params == null) {
                    if (m.getParameterTypes().length == 0) {
                        return m;
                    }
                } else {
                    Class<?>[] cls = m.getParameterTypes();
                    if (matchClassType(params, cls)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    //primitive parameter types are matched against their wrapper classes
    private static final Map<Object, Object> classMap = new HashMap<Object, Object>();

    static {
        classMap.put(byte.class, Byte.class);
        classMap.put(char.class, Character.class);
        classMap.put(short.class, Short.class);
        classMap.put(int.class, Integer.class);
        classMap.put(long.class, Long.class);
        classMap.put(float.class, Float.class);
        classMap.put(double.class, Double.class);
        classMap.put(boolean.class, Boolean.class);
    }

    /**
     * The argument count must equal the parameter count. A null or Null argument is accepted for
     * any parameter. Otherwise the argument must be assignable to the parameter, with primitives
     * replaced by wrappers via classMap, or the parameter must rank higher in TypeValueMap.
     * Example: int parameter with a Short argument compares Integer with Short; not assignable,
     * but rank 3 > 2, so it matches. A Long argument against int fails, since 3 > 4 is false.
     */
    public boolean matchClassType(List<?> params, Class<?>[] cls) {
        int n = cls.length;
        if (n == params.size()) {
            for (int j = 0; j < n; j++) {
                Class<?> cc = (Class<?>) classMap.get(cls[j]);
                if (cc == null) {
                    cc = cls[j];
                }
                Object p = params.get(j);
                if (p == null || p.getClass() == Null.class) {
                    continue;
                }
                boolean match = cc.isAssignableFrom(p.getClass());
                if (!match) {
                    int t1 = TypeValueMap.getTypeValue(cc);
                    int t2 = TypeValueMap.getTypeValue(p.getClass());
                    // Unranked argument types such as String never match by rank; t1 is -1 for
                    // unranked parameters, so those fail as well.
                    if (t2 != TypeValueMap.TYPE_UNKNOW) {
                        match = (t1 > t2);
                    }
                    if (!match) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public String version() {
        return S_VERSION;
    }

    public String author() {
        return "Author:KK";
    }

    public void println(Object v) {
    }

    public void println() {
    }
    public void print(Object v) {
    }

    /**
     * @param n mill seconds
     * @throws InterruptedException
     */
    public void sleep(Number n ) throws InterruptedException {
        Thread.sleep(n.longValue());
    }

    public java.util.Date now() {
        return new java.util.Date();
    }

    public String getUserName() {
        return ExecuteService.getUserName();
    }

    public void raise(String msg) {
        throw new RuntimeException(msg);
    }

    /**
     * Text goes through BigDecimal and then intValue, which truncates: "12.7" gives 12.
     * Non-numeric text throws NumberFormatException.
     */
    public int toInt(Object v) {
        if (v == null) {
            throw new RuntimeException("Can not convert null value to integer.");
        } else if (v instanceof Number) {
            return ((Number) v).intValue();
        } else {
            return new BigDecimal(v.toString()).intValue();
        }
    }

    /**
     * Same path as toInt but keeps a float: "2.5" gives 2.5f.
     */
    public float toFloat(Object v) {
        if (v == null) {
            throw new RuntimeException("Can not convert null value to float.");
        } else if (v instanceof Number) {
            return ((Number) v).floatValue();
        } else {
            return new BigDecimal(v.toString()).floatValue();
        }
    }

    public double toDouble(Object v) {
        if (v == null) {
            throw new RuntimeException("Can not convert null value to double.");
        } else if (v instanceof Number) {
            return ((Number) v).doubleValue();
        } else {
            return new BigDecimal(v.toString()).doubleValue();
        }
    }

    /**
     * Numbers are also parsed from toString, so a Double 0.1 becomes BigDecimal 0.1 as printed,
     * not its binary expansion.
     */
    public BigDecimal toNumber(Object v) {
        if (v == null) {
            throw new RuntimeException("Can not convert null value to double.");
        } else {
            return new BigDecimal(v.toString());
        }
    }

    /**
     * Only the string "true" (ignoring case) is true, anything else is false.
     */
    public boolean toBoolean(Object v) {
        return Boolean.parseBoolean(String.valueOf(v));
    }

    public String toStr(Object v) {
        return String.valueOf(v);
    }

    /**
     * 四舍五入,
     *
     */
    public double round(Object v, Integer scale) {
        if (v == null) {
            throw new RuntimeException("Can not round null value.");
        } else {
            BigDecimal bd = new BigDecimal(v.toString());
            bd = bd.setScale(scale.intValue(), BigDecimal.ROUND_HALF_UP);
            if (v instanceof Integer) {
                return bd.intValue();
            } else if (v instanceof Long) {
                return bd.longValue();
            } else if (v instanceof Float) {
                return bd.floatValue();
            } else {
                return bd.doubleValue();
            }
        }
    }

    /**
     * 截断, like this: trunc(1.6564,2)=1.65; trunc("mystringvalule",2)="my";
     */
    public Object trunc(Object v, Integer scale) {
        if (v == null) {
            throw new RuntimeException("Can not trunc null value.");
        } else if (v instanceof Number) {
            BigDecimal bd = new BigDecimal(v.toString());
            bd = bd.setScale(scale.intValue(), BigDecimal.ROUND_DOWN);
            if (v instanceof Integer) {
                return bd.intValue();
            } else if (v instanceof Long) {
                return bd.longValue();
            } else if (v instanceof Float) {
                return bd.floatValue();
            } else {
                return bd.doubleValue();
            }
        } else {
            String s = v.toString();
            int n = s.length();
            if (n > scale.intValue()) {
                return s.substring(0, scale.intValue());
            } else {
                return s;
            }
        }
    }

    /**
     * Null imports make aroundCode use its default imports.
     */
    public Object runJava(String code) throws Exception {
        return RunJava.runJavaCode(code, null, ctx);
    }

    public Object runJava(String code, String imports) throws Exception {
        return RunJava.runJavaCode(code, imports, ctx);
    }

    /**
     * Per-instance cache from short name to resolved class, filled only by successful lookups in
     * getClassByName.
     */
    private final Map<Object, Object> importedClassTypeMap = new HashMap<Object, Object>();

    /**
     * Holds two kinds of entries: wildcard prefixes such as "java.util." mapped to "java.util.*",
     * and simple names such as "File" mapped to "java.io.File".
     */
    private final Map<Object, Object> importedPackage = new HashMap<Object, Object>();
    private static final Map<Object, Object> classTypeMap;

    static {
        classTypeMap = new HashMap<Object, Object>();
        classTypeMap.put("boolean", boolean.class);
        classTypeMap.put("Boolean", Boolean.class);
        classTypeMap.put("byte", byte.class);
        classTypeMap.put("Byte", Byte.class);
        classTypeMap.put("char", char.class);
        classTypeMap.put("Character", Character.class);
        classTypeMap.put("short", short.class);
        classTypeMap.put("Short", Short.class);
        classTypeMap.put("int", int.class);
        classTypeMap.put("Integer", Integer.class);
        classTypeMap.put("long", long.class);
        classTypeMap.put("Long", Long.class);
        classTypeMap.put("float", float.class);
        classTypeMap.put("Float", Float.class);
        classTypeMap.put("double", double.class);
        classTypeMap.put("Double", Double.class);
        classTypeMap.put("String", String.class);
        classTypeMap.put("List", ArrayList.class);
        classTypeMap.put("Map", HashMap.class);
        classTypeMap.put("Set", HashSet.class);
    }

    /**
     * 引入类
     */
    public void importPackage(String pkname) {
        // Accepts several entries separated by ';', each trimmed: "java.sql.*; java.io.File" adds
        // a prefix and a simple name. A later import of the same simple name replaces the earlier
        // one.
        String[] pks = pkname.split(";");
        int n = pks.length;
        for (int i = 0; i < n; i++) {
            String pk = pks[i].trim();
            if (pk.endsWith("*")) {
                importedPackage.put(pk.substring(0, pk.length() - 1), pk);
            } else {
                int d = pk.lastIndexOf('.');
                String name;
                if (d != -1) {
                    name = pk.substring(d + 1);
                } else {
                    name = pk;
                }
                importedPackage.put(name, pk);
            }
        }
    }

    /**
     * Lookup order: fixed table, cache, dotted names straight to Class.forName (not cached),
     * explicit imports, then each wildcard prefix. HashMap key order decides which package wins if
     * two hold the same simple name. A name found nowhere throws ClassNotFoundException.
     */
    public Class<?> getClassByName(String typeClassName) throws Exception {
        Class<?> cl = (Class<?>) classTypeMap.get(typeClassName);
        if (cl != null) {
            return cl;
        }
        cl = (Class<?>) importedClassTypeMap.get(typeClassName);
        if (cl != null) {
            return cl;
        }
        String fullPath;
        if (typeClassName.indexOf('.') != -1) {
            return Class.forName(typeClassName);
        } else {
            fullPath = (String) importedPackage.get(typeClassName);
            if (fullPath == null) {
                String tryPath = null;
                Iterator<Object> iter = importedPackage.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    // The trailing dot selects wildcard entries only; explicit imports were
                    // already tried by simple name.
                    if (key.length() > 0 && key.charAt(key.length() - 1) == '.') {
                        tryPath = key + typeClassName;
                        try {
                            cl = Class.forName(tryPath);
                            break;
                        } catch (ClassNotFoundException e) {
                            continue;
                        }
                    }
                }
            } else {
                cl = Class.forName(fullPath);
            }
        }
        if (cl != null) {
            importedClassTypeMap.put(typeClassName, cl);
            return cl;
        }
        throw new ClassNotFoundException(typeClassName);
    }

    /**
     * Needs a public no-argument constructor. Because the fixed table maps List, Map and Set to
     * ArrayList, HashMap and HashSet, those interface names can be instantiated.
     */
    public Object createObject(String typeClassName) throws Exception {
        return getClassByName(typeClassName).newInstance();
    }

    /**
     * Primitive names give primitive arrays: createArray(3, "int") returns int[3].
     */
    public Object createArray(Integer size, String typeClassName) throws Exception {
        return Array.newInstance(getClassByName(typeClassName), size.intValue());
    }

    /**
     * One dimension per element: createArray([2, 3], "double") returns double[2][3].
     */
    public Object createArray(Integer[] size, String typeClassName) throws Exception {
        Method m = Array.class.getMethod("newInstance", new Class[]{Class.class, int[].class});
        // the reflective call needs int[] dimensions, not Integer[]
        int[] dims = null;
        if (size != null) {
            dims = new int[size.length];
            for (int i = 0; i < size.length; i++) {
                dims[i] = size[i].intValue();
            }
        }
        return m.invoke(null, new Object[]{getClassByName(typeClassName), dims});
    }

    /**
     * The returned reader stays open until passed to fclose.
     */
    public Reader fopen(String path) throws Exception {
        return new BufferedReader(new FileReader(path));
    }

    /**
     * Null is ignored; only Reader, Writer, InputStream and OutputStream can be closed.
     */
    public void fclose(Object f) throws Exception {
        if (f != null) {
            if (f instanceof Reader) {
                ((Reader) f).close();
            } else if (f instanceof Writer) {
                ((Writer) f).close();
            } else if (f instanceof InputStream) {
                ((InputStream) f).close();
            } else if (f instanceof OutputStream) {
                ((OutputStream) f).close();
            } else {
                throw new Exception(f + " is not a i/o handler.");
            }
        }
    }

    /**
     * Decodes with the platform default charset and reads in 4096-character chunks until read
     * reports no more data. The stream is not closed here.
     */
    public String readStream(InputStream is) throws IOException {
        StringBuilder s = new StringBuilder();
        InputStreamReader r = new InputStreamReader(is);
        char[] buf = new char[4096];
        int size;
        while ((size = r.read(buf)) > 0) {
            s.append(buf, 0, size);
        }
        return s.toString();
    }
}
