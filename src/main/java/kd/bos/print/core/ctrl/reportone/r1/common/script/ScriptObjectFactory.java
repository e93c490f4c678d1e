/*
 * Builds the "sys" object scripts see and decides which Java methods a script may call through it.
 * A lazily created singleton loads an optional XML properties resource that maps class names to
 * comma-separated method names; a class that is not listed allows every public method. Each
 * invocation looks for the method first on the custom system object and then on the current
 * object. Allowed methods are cached per class as a map from method name to one Method or a list
 * of overloads, and the first overload whose parameters fit the arguments is called reflectively.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.script;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.script.miniscript.ScriptContext;
import kd.bos.print.core.ctrl.script.miniscript.exec.IScriptObjectDelegate;
import kd.bos.print.core.ctrl.script.miniscript.exec.SystemObject;

/**
 * 脚本对象辅助类
 * 
 * 
 */
public class ScriptObjectFactory {
    private static final Log log = LogFactory.getLog(ScriptObjectFactory.class);
    private static final String CONFIGURE_FILE = "/ScriptObjectConfig.xml";
    private static ScriptObjectFactory instance = null;

    /**
     * A class's entry starts as the String from the config file and is replaced by a HashMap of
     * name to Method or ArrayList of Methods on its first lookup, so both shapes live in this map.
     */
    private HashMap configures; // key:class name value:comma-separated method names or resolved method map

    private ScriptObjectFactory() throws IOException {
        configures = new HashMap(); // 无配置文件或文件中没有的类：允许所有 public 方法
        // A missing resource leaves the map empty, so every class allows all public methods; a
        // read or parse failure propagates out of the constructor.
        try (InputStream in = ScriptObjectFactory.class.getResourceAsStream(CONFIGURE_FILE)) {
            if (in != null) { // java.util.Properties 的 XML 格式：类名 -> 逗号分隔的方法名
                Properties props = new Properties();
                props.loadFromXML(in);
                configures.putAll(props);
            }
        }
    }

    /**
     * 获取单例对象
     * 
     * @return ScriptObjectFactory 实例
     */
    public static final ScriptObjectFactory getInstance() {
        // Locks on the class so only one instance is built; if construction fails, the error is
        // logged, null is returned, and instance stays null, so the next call tries again.
        synchronized (ScriptObjectFactory.class) {
            if (instance == null) {
                try {
                    instance = new ScriptObjectFactory();
                } catch (Exception ex) {
                    log.error("load script object configure...", ex);
                    return null;
                }
            }
        }
        return instance;
    }

    public SystemObject makeScriptObject(Object customSysObj, Object currentObj, ScriptContext ctx) {
        // The current object is required, while the custom system object may be null.
        if (currentObj == null)
            throw new RuntimeException("object is null.");
        return new R1ScriptSystemObject(ctx, currentObj, customSysObj);
    }

    // 校验调用的方法是否允许，并返回这个方法实例
    private Method checkAllowedMethod(String name, List params, Object realObject) {
        // The cache key is the runtime class name of the target object.
        Class cls = realObject.getClass();
        Method method = null;
        // The factory is one shared instance while executors are per thread, so reads and rewrites
        // of the cache are serialized.
        synchronized (configures) {
            Object obj = configures.get(cls.getName());
            HashSet allowMethods = null;
            if (obj != null) {
                if (obj instanceof HashMap) {// 已处理过，直接取
                    return restoreMethod((HashMap)obj, name, params);
                }
                // 加入到可访问方法集中
                allowMethods = new HashSet();
                // A config value "getName,setName" becomes the set {getName, setName}, which
                // filters the public methods below.
                String[] ss = ((String)obj).split(",");
                for (int i = 0; i < ss.length; i++)
                    allowMethods.add(ss[i]);
            }

            HashMap allowedMethodsMap = new HashMap();
            // getMethods returns public methods, including inherited ones; with no config entry,
            // all of them are kept.
            Method[] methods = cls.getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (allowMethods == null || allowMethods.contains(methods[i].getName()))
                    storeMethod(allowedMethodsMap, methods[i].getName(), methods[i]);
            }
            // The resolved map replaces the config string even when nothing matched, so later
            // calls take the cached branch above.
            configures.put(cls.getName(), allowedMethodsMap);
            method = restoreMethod(allowedMethodsMap, name, params);
        }
        // 是否有对应的方法
        if (method == null)
            throw new RuntimeException("不支持该方法或该方法不被允许调用．object class:" + cls);
        return method;
    }

    private static void storeMethod(HashMap methodsMap, String name, Method method) {
        // A name's first method is stored bare, and the second turns the entry into a list holding
        // both, so overloads can be told apart by their arguments.
        if (methodsMap.containsKey(name)) {
            Object objMethods = methodsMap.get(name);
            if (objMethods instanceof Method) {// 只有一个方法
                ArrayList list = new ArrayList();
                list.add(objMethods);// 第一个成员
                list.add(method);// 第二个成员
                methodsMap.put(name, list);
            } else {
                ((ArrayList)objMethods).add(method);
            }
        } else {
            methodsMap.put(name, method);
        }
    }

    // 根据参数返回匹配的Method对象
    private static Method restoreMethod(HashMap methodsMap, String name, List params) {
        // Returns the first overload, in stored order, whose parameters accept the arguments, or
        // null when the name is unknown or none fit.
        Object objMethods = methodsMap.get(name);
        if (objMethods == null) {
            return null;
        }
        if (objMethods instanceof Method) {
            return checkParam((Method)objMethods, params);
        } else {
            ArrayList list = (ArrayList)objMethods;
            for (int i = 0; i < list.size(); i++) {
                Method method = checkParam((Method)list.get(i), params);
                if (method != null)
                    return method;
            }
        }
        return null;
    }

    // 检验参数个数和类型是否正确
    private static Method checkParam(Method method, List params) {
        Class[] paramClss = method.getParameterTypes();
        // The argument count must match exactly, with no variable-argument handling.
        if (paramClss.length != params.size())
            return null;
        boolean ok = true;
        for (int j = 0; j < paramClss.length; j++) {
            // A null argument passes any parameter, primitive or not.
            if (params.get(j) != null)
                if (paramClss[j].isPrimitive()) { // 是否基本数据类型
                    // Primitive parameters need the exact wrapper class: an int parameter takes an
                    // Integer, but a Long or Short is rejected because there is no widening.
                    if (params.get(j).getClass() != getWrapperType(paramClss[j])) {
                        ok = false;
                        break;
                    }
                } else if (!paramClss[j].isAssignableFrom(params.get(j).getClass())) {
                    // A reference parameter rejects arguments of other types, for example a String
                    // parameter given an Integer.
                    ok = false; // 是否可以赋值
                    break;
                }
        }
        return ok ? method : null;
    }

    // 取基本数据类型的包装类
    private static Class getWrapperType(Class cls) {
        // Covers all eight primitive types; a parameter type is never void, so only those eight
        // arrive here.
        if (cls == int.class)
            return Integer.class;
        else if (cls == float.class)
            return Float.class;
        else if (cls == double.class)
            return Double.class;
        else if (cls == boolean.class)
            return Boolean.class;
        else if (cls == long.class)
            return Long.class;
        else if (cls == short.class)
            return Short.class;
        else if (cls == byte.class)
            return Byte.class;
        else if (cls == char.class)
            return Character.class;
        // 不可到此处
        throw new RuntimeException("Impossible");
    }

    /**
     * The system object handed to scripts; its invoke routes a named call to the custom object or
     * to the wrapped current object.
     */
    private class R1ScriptSystemObject extends SystemObject implements IScriptObjectDelegate {
        private Object realObject;
        private Object sysObjEx;

        public R1ScriptSystemObject(ScriptContext ctx, Object realObject) {
            this(ctx, realObject, null);
        }

        public R1ScriptSystemObject(ScriptContext ctx, Object realObject, Object sysObjEx) {
            super(ctx);
            this.realObject = realObject;
            this.sysObjEx = sysObjEx;
        }

        public Object invoke(String name, List params, boolean forceMethod) {
            Method method = null;
            Object implObj = null;
            try {
                // When no custom object was given, or it has no allowed matching method, the
                // RuntimeException from the lookup is logged and the search falls back to the
                // current object.
                method = checkAllowedMethod(name, params, sysObjEx);
                implObj = sysObjEx;
            } catch (RuntimeException e) {
                log.error(e.getMessage());
            }
            if (method == null) {
                // A failed lookup on the current object is not caught and propagates to the script
                // engine.
                method = checkAllowedMethod(name, params, realObject);
                implObj = realObject;
            }
            Object[] args = params.toArray();
            if (method == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("(").append(name);
                for (int i = 0; i < args.length; i++) {
                    if (i > 0)
                        sb.append(", ");
                    sb.append(args[i].getClass().getName());
                }
                sb.append(")");
                log.error(String.format(ResManager.loadKDString("找不到合适的脚本函数：%s", "ScriptObjectFactory_0", "bos-print-core"),
                        sb));
                return null;
            }

            try {
                // Arguments are passed positionally, in the order the script supplied them.
                return method.invoke(implObj, args);
            } catch (Exception ex) {
                Throwable eex = ex;
                // Unwrapping makes the invoked method's own exception the cause, rather than the
                // reflection wrapper; other reflection failures are wrapped as they are.
                if (ex instanceof InvocationTargetException)
                    eex = ((InvocationTargetException)ex).getCause();
                throw new RuntimeException(eex);
            }
        }
    }
}
