/*
 * Turns a fragment of Java statements into a compiled, loaded class at run time and runs it.
 * aroundCode wraps the fragment in class source: imports, a ScriptContext field, get/set helpers
 * over the context's script result, and a call method holding the fragment. defineClass writes
 * that source to a temp file under the working directory and compiles it with javac, looked up by
 * name. It then reads the class bytes, deletes both files and defines the class in a fresh
 * TempClassLoader. runJavaCode ties the steps together: it builds an instance with the context and
 * invokes call on it.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.util.FileUtil;
import kd.bos.print.core.ctrl.script.miniscript.ScriptContext;

public class RunJava {
    /**
     * Appended twice in aroundCode: the first closes the call method, the second closes the
     * generated class.
     */
    public static final String CLOSE_BRACE = "\r\n }";
    private static final Log log = LogFactory.getLog(RunJava.class);
    /**
     * Only static members, so instances are never needed.
     */
    private RunJava() {
    }

    /**
     * The fragment is pasted unchanged as the body of call(), so it must be valid statements.
     * classname must equal the source file's base name, because javac requires a public class to
     * live in a file of the same name. With null imports, four default wildcard imports are used.
     * Otherwise imports is split on ';' and empty pieces are skipped: "java.util.*;;java.io.File"
     * gives two import lines.
     */
    public static String aroundCode(String code, String classname, String imports) {
        StringBuilder s = new StringBuilder();
        if (imports == null) {
            s.append("\r\n import java.awt.*;");
            s.append("\r\n import javax.swing.*;");
            s.append("\r\n import java.util.*;");
            s.append("\r\n import java.text.*;");
        } else {
            String[] ss = imports.split(";");
            int n = ss.length;
            for (int i = 0; i < n; i++) {
                if (ss[i].length() > 0) {
                    s.append("\r\n import ").append(ss[i]).append(";");
                }
            }
        }
        // Always added so the generated class can name ScriptContext.
        s.append("\r\n import kd.bos.print.core.ctrl.script.miniscript.*;");
        s.append("\r\n public class ").append(classname).append("{")
                .append("\r\n private ScriptContext context=null;").
                append("\r\n public Object set(String key,Object value){").
                append("\r\n return context.getScriptResult().setVar(key,value);").
                append("\r\n }").
                append("\r\n public Object get(String key){").
                append("\r\n return context.getScriptResult().getVar(key);").
                append("\r\n }").
                append("\r\n public ").append(classname).append("(ScriptContext context){").
                append("\r\n this.context=context;").
                append("\r\n }").
                append("\r\n public void call()throws Exception{").append(code).
                append(CLOSE_BRACE).
                append(CLOSE_BRACE);
        return s.toString();
    }

    /**
     * Compile-and-load pipeline. Any compile error is thrown as a KDException whose message is the
     * javac diagnostics.
     */
    public static Class<?> defineClass(String code, String imports) throws Exception {
        String userDir = System.getProperty("user.dir");
        userDir = FileUtil.normalize(userDir);
        // The temp file's base name, without ".java", becomes the class name through getClassName.
        File file = File.createTempFile("MiniScriptRuntime", ".java", new File(userDir));
        String filename = file.getAbsolutePath();
        // Forward slashes only from here on, so getClassName and the class-file path below split
        // on a single separator.
        if (filename.contains("\\")) {
            filename = filename.replace('\\', '/');
            file = new File(filename);
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        String classname = getClassName(filename);
        try {
            try (PrintWriter out = new PrintWriter(new FileOutputStream(file))) {
                String s = aroundCode(code, classname, imports);
                out.print(s);
                // Registered as a fallback for when the explicit delete below is never reached,
                // for example if compilation throws.
                file.deleteOnExit();
            }
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        //compile class
        String[] args = new String[]{"-d", userDir, filename};
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Looked up by name, so there is no compile-time link to the compiler. If the class is
        // absent at run time, a ClassNotFoundException propagates to the caller.
        Class<?> javac = Class.forName("com.sun.tools.javac.Main");
        Method m = javac.getMethod("compile", new Class[]{String[].class, PrintWriter.class});
        // A non-zero status means compilation failed; the diagnostics written into sw become the
        // exception message.
        int status = (Integer) m.invoke(null, new Object[]{args, pw});
        if (status != 0) {
            throw new KDException(sw.toString());
        }
        // Drops the four letters "java" and keeps the dot: "/w/MiniScriptRuntime7.java" becomes
        // "/w/MiniScriptRuntime7.class".
        String classfile = filename.substring(0, filename.length() - 4) + "class";
        byte[] bs = new byte[0];
        try (FileInputStream fis = new FileInputStream(classfile)) {
            // The buffer is sized from available() and filled with one read; a -1 result is turned
            // into a KDException.
            bs = new byte[fis.available()];
            int read = fis.read(bs);
            if (read == -1) {
                throw new KDException("no data can be read");
            }
        }
        // The bytes are already in memory, so both files can go; a failed delete is only logged.
        if(!new File(classfile).delete()){
            log.error(classfile+"can not be delete");
        }
        if(!file.delete()){
            log.error(file+"can not be delete");
        }
        // 每次一个类加载器：类不再被引用时随加载器一起回收
        return new TempClassLoader(RunJava.class.getClassLoader()).defineTempClass(classname, bs);
    }

    /**
     * Takes the text after the last '/' and drops five characters for ".java":
     * "/w/MiniScriptRuntime7.java" gives "MiniScriptRuntime7".
     */
    private static String getClassName(String filename) {
        filename = filename.replace('\\', '/');
        return filename.substring(filename.lastIndexOf('/') + 1, filename.length() - 5);
    }

    /**
     * Uses the one-argument constructor generated by aroundCode. An exception thrown by the
     * fragment arrives wrapped in InvocationTargetException. The instance itself is returned,
     * since call is void; values the fragment wants to hand back go through set().
     */
    public static Object runJavaCode(String js, String imports, ScriptContext ctx) throws Exception {
        Class<?> cl = defineClass(js, imports);
        Object obj = cl.getConstructor(new Class[]{ScriptContext.class}).newInstance(new Object[]{ctx});
        Method main = cl.getMethod("call", new Class[0]);
        main.invoke(obj);
        return obj;
    }

    /**
     * Exposes the protected ClassLoader.defineClass. The parent is RunJava's own loader, so
     * generated code resolves ScriptContext and the other imported types through it.
     */
    static class TempClassLoader extends ClassLoader {
        protected TempClassLoader(ClassLoader parent) {
            super(parent);
        }
        public Class<?> defineTempClass(String className, byte[] bs) {
            return super.defineClass(className, bs, 0, bs.length);
        }
    }
    
}
