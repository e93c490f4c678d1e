/*
 * Runs MiniScript text on behalf of the calling thread. Each call stores the related-objects map,
 * replaces the engine's "sys" system variable with a wrapper built by ScriptObjectFactory around
 * the current object, parses the script and executes it synchronously. Any runtime exception
 * recorded in the result is then rethrown. The inner requestor answers the engine's variable
 * requests from the map stored by the latest call.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.script;

import java.util.HashMap;
import java.util.Map;

import kd.bos.print.core.ctrl.script.miniscript.MiniScriptEngine;
import kd.bos.print.core.ctrl.script.miniscript.MiniScriptParseException;
import kd.bos.print.core.ctrl.script.miniscript.MiniScriptRuntimeException;
import kd.bos.print.core.ctrl.script.miniscript.ScriptContext;
import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.IVarRequestor;

public class ScriptExecutor {

    /**
     * Each thread gets its own executor, so the engine and the related-objects map are never
     * shared between threads.
     */
    private static final ThreadLocal<ScriptExecutor> instance = ThreadLocal.withInitial(ScriptExecutor::new);

    /**
     * Created on first use by getEngine and reused by every later call on the same thread.
     */
    private MiniScriptEngine _engine = null;

    /**
     * Set by each execute call and read by VarRequestor; it still holds the last call's map after
     * that call returns.
     */
    private Map _relativeObjs = null;

    /**
     * 获取当前线程的单件对象（引擎和相关对象不在线程间共用）
     * 
     * @return
     */
    public static ScriptExecutor getInstance() {
        return instance.get();
    }

    private MiniScriptEngine getEngine() {
        if (_engine == null) {
            _engine = new MiniScriptEngine();
            // The requestor is attached only once, when the engine is created, and reads the
            // executor's field on every request.
            _engine.setVarRequestor(new VarRequestor());
        }
        return _engine;
    }

    /**
     * 执行脚本．
     * 
     * @param script 要执行的脚本
     * @param currentObj 当前对象，也就是脚本作用的对象
     * @param relativeObjs 脚本需要的相关对象．{"Variable:Value"}
     * @return
     * @throws MiniScriptParseException 解析脚本异常
     * @throws MiniScriptRuntimeException 执行脚本期间异常
     */
    public ScriptResult execute(String script, Object currentObj, Map relativeObjs) throws MiniScriptParseException,
            MiniScriptRuntimeException {
        // With no custom system object, script method calls resolve only against the current
        // object.
        return execute(script, null, currentObj, relativeObjs);
    }

    /**
     * 执行脚本．
     * 
     * @param script 要执行的脚本
     * @param customSysObj 外部自定义 system object
     * @param currentObj 当前对象，也就是脚本作用的对象
     * @param relativeObjs 脚本需要的相关对象．{"Variable:Value"}
     * @return
     * @throws MiniScriptParseException 解析脚本异常
     * @throws MiniScriptRuntimeException 执行脚本期间异常
     */
    public ScriptResult execute(String script, Object customSysObj, Object currentObj, Map relativeObjs)
            throws MiniScriptParseException, MiniScriptRuntimeException {
        // Must be stored before execution so variable lookups during this run see this call's map.
        _relativeObjs = relativeObjs;
        ScriptContext ctx = getEngine().getScriptContext();
        // 创建一个sys对象，为系统对象．
        getEngine().getScriptContext().delSystemVar("sys");
        getEngine().getScriptContext().setSystemVar("sys",
                ScriptObjectFactory.getInstance().makeScriptObject(customSysObj, currentObj, ctx));
        getEngine().parseScript(script);
        // 执行
        getEngine().executeSync(new HashMap());
        // 判断是否发生错误
        ScriptResult re = getEngine().getScriptContext().getScriptResult();
        // Errors raised while running are recorded in the result, not thrown, so they are rethrown
        // here; parse errors are thrown earlier by parseScript.
        if (re.withException()) {
            throw re.getRuntimeException();
        }
        return re;
    }

    /**
     * 脚本的外部变量或对象请求器实现
     */
    class VarRequestor implements IVarRequestor {

        @Override
        public boolean existVar(String name) {
            // A null map means the script has no external variables.
            return _relativeObjs != null && _relativeObjs.containsKey(name);
        }

        @Override
        public Object getVar(String name) {
            return _relativeObjs.get(name);
        }

    }
}
