/*
 * Parses a mini-script into a syntax tree kept in a ScriptContext, then walks it with an
 * ExecutorVisitor, either on the calling thread or, in debug mode, on a separate Runner thread.
 * parseScript must run before execute or executeSync, because the runner reads the parsed tree
 * from the context. The runner does not throw execution errors; it records them in the context's
 * ScriptResult, and the synchronous paths rethrow them afterwards.
 */
package kd.bos.print.core.ctrl.script.miniscript;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import kd.bos.print.core.ctrl.script.miniscript.exec.ExecutorVisitor;
import kd.bos.print.core.ctrl.script.miniscript.exec.ICreateObjectListener;
import kd.bos.print.core.ctrl.script.miniscript.exec.IDebugListener;
import kd.bos.print.core.ctrl.script.miniscript.exec.IMiniScriptEngineListener;
import kd.bos.print.core.ctrl.script.miniscript.exec.IVarRequestor;
import kd.bos.print.core.ctrl.script.miniscript.parser.MiniScriptParser;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.MiniScript;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.TreeDumper;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.TreeFormatter;

public class MiniScriptEngine {

	private ScriptContext ctx;
	private boolean debug = false;
	private int[] stopLines = null;
	/**
	 * Holds the most recent run; resume, stepOver and stop do nothing until execute or executeSync
	 * has set it.
	 */
	private Runner runner = null;

	private IMiniScriptEngineListener engineListener = null;
	private IDebugListener debugListener = null;
	private ICreateObjectListener createObjectListener = null;
	private IVarRequestor varRequestor = null;

	public MiniScriptEngine() {
		this(new ScriptContext());
	}

	public MiniScriptEngine(ScriptContext ctx) {
		this.ctx = ctx;
	}

	public void setVarRequestor(IVarRequestor varRequestor) {
		this.varRequestor = varRequestor;
	}

	public static ScriptResult exec(String script, Map varMap) throws MiniScriptParseException {
		return exec(script, varMap, null);
	}

	public static ScriptResult exec(String script, Map varMap, IVarRequestor varRequestor)
			throws MiniScriptParseException {
		MiniScriptEngine se = exec(script, varMap, varRequestor, null, false, null, null);
		ScriptResult re = se.getScriptContext().getScriptResult();
		if (re.withException())
			throw re.getRuntimeException();
		return re;
	}

	public void setCreateObjectListener(ICreateObjectListener createObjectListener) {
		this.createObjectListener = createObjectListener;
	}

	public static MiniScriptEngine exec(String script, Map varMap, IVarRequestor varRequestor, int[] stopLines,
			boolean debug, IMiniScriptEngineListener engineListener, IDebugListener debugListener) throws MiniScriptParseException {
		MiniScriptEngine se = new MiniScriptEngine();
		se.varRequestor = varRequestor;
		se.stopLines = stopLines;
		se.debug = debug;
		se.engineListener = engineListener;
		se.debugListener = debugListener;
		se.parseScript(script);
		// In debug mode the script runs on the Runner thread, and this call returns while that
		// thread may still be executing.
		if (debug)
			se.execute(varMap);
		else
			se.executeSync(varMap);
		ScriptResult re = se.getScriptContext().getScriptResult();
		if (re.withException()) {
			throw re.getRuntimeException();
		}

		return se;
	}

	public void resume() {
		if (runner != null)
			runner.resume();
	}

	public void stepOver() {
		if (runner != null) {
			runner.stepOver();
		}
	}

	public void stop() {
		if (runner != null && runner.isAlive())
			runner.stop();
	}

	public void parseScript(String script) throws MiniScriptParseException {
		// Clears any exception left by a previous run so that withException reflects only this
		// script.
		ctx.getScriptResult().setRuntimeException(null);
		ctx.setScript(script);
		MiniScriptParser parser;
		InputStream instm;

		try {
			// The script is encoded as UTF-8 and the parser is given the same charset, so the two
			// must stay in step.
			instm = new ByteArrayInputStream(script.getBytes("utf-8"));
		} catch (UnsupportedEncodingException ex) {
			throw new MiniScriptParseException(ex);
		}

		parser = new MiniScriptParser(instm, "utf-8");
		ctx.setMiniScript(parser.parse());

	}

	public void execute(Map varMap) {
		runner = new Runner(varMap);
		runner.start();
	}

	public void executeSync(Map varMap) {
		runner = new Runner(varMap);
		// Calling run rather than start executes the visitor on the caller's thread, so the result
		// and any exception are ready once it returns.
		runner.run();
		if (ctx.getScriptResult().withException())
			throw ctx.getScriptResult().getRuntimeException();
	}

	class Runner extends Thread {

		private boolean terminated = false;

		private ExecutorVisitor visitor;

		public Runner(Map varMap) {
			// Input variables are loaded into the script result when the runner is built, before
			// the visitor starts.
			ctx.setInputVar(varMap);
			terminated = false;
		}

		public void stepOver() {
			visitor.setOneStep(false);
		}

		@Override
		public void run() {
			try {
				MiniScript ms = ctx.getMiniScript();
				ctx.setVarRequestor(varRequestor);
				visitor = new ExecutorVisitor(ctx, debug, stopLines, debugListener, createObjectListener);

				ms.accept(visitor, null);
			} catch (Exception e) {
				// Unwraps one level of wrapping: a RuntimeException that has a cause is replaced
				// by that cause, and a reflective InvocationTargetException by its target, so the
				// message shows the underlying error.
				Throwable t = e;
				if (t instanceof RuntimeException) {
					if (t.getCause() != null)
						t = t.getCause();
				}
				if (t instanceof InvocationTargetException) {
					t = ((InvocationTargetException) t).getTargetException();
				}

				NodeToken n = visitor.getCurrentNodeToken();
				StringWriter sw = new StringWriter();
				t.printStackTrace(new PrintWriter(sw));
				String s = sw.toString();
				// Keeps only the first line of the printed trace, which is the exception's own
				// description. For example, 'java.lang.ArithmeticException: / by zero' followed by
				// 'at ...' frames is cut to that line and prefixed with '@Line=' and the current
				// token's line.
				int i = s.indexOf('\n');
				if (i > 0) {
					s = s.substring(0, i);
				}
				String msg = "@Line=" + n.getBeginLine() + "\n" + s;

				ctx.getScriptResult().setRuntimeException(new MiniScriptRuntimeException(msg, t));

			} finally {
				// Runs on success and failure alike, so the listener always learns that execution
				// ended.
				terminated = true;
				if (engineListener != null)
					engineListener.execFinished();
			}
		}

		public boolean isTerminated() {
			return terminated;
		}

	}

	public ScriptContext getScriptContext() {
		return ctx;
	}

	public void dumpScriptTree() {
		TreeDumper dumper = new TreeDumper();
		TreeFormatter tf = new TreeFormatter(4, 80);
		ctx.getMiniScript().accept(tf);
		ctx.getMiniScript().accept(dumper);
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public int[] getStopLines() {
		return stopLines;
	}

	public void setStopLines(int[] stopLines) {
		this.stopLines = stopLines;
	}

}
