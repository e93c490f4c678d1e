/*
 * Builds the object for a script new expression after the parser has set the type name and either
 * constructor arguments or array dimensions. createObject resolves the class through the context's
 * system object. It prefers an initializer list, then plain dimensions, then constructor
 * arguments, and otherwise falls back to the no-argument constructor. Each created object is
 * passed to the listener when one is set.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.script.miniscript.ScriptContext;
import kd.bos.print.core.ctrl.script.miniscript.exec.ICreateObjectListener;

/**
 * 脚本中的 new：new T(args)、new T[n]、new T[]{...}
 */
public class ScriptTypeObject {
	private final ScriptContext ctx;
	private final ICreateObjectListener listener;
	private String typeName;
	private FifoStack arguments;
	private ArrayDim arrayDim;

	public ScriptTypeObject(ScriptContext ctx, ICreateObjectListener listener) {
		this.ctx = ctx;
		this.listener = listener;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/** null 或 ["(", a1, ",", a2, ")"] */
	public void setArguments(FifoStack arguments) {
		this.arguments = arguments;
	}

	public void setArrayDimensions(ArrayDim arrayDim) {
		this.arrayDim = arrayDim;
	}

	public Object createObject() {
		try {
			Class cl = ctx.getSystemObject().getClassByName(typeName);
			Object obj;
			if (arrayDim != null && arrayDim.getInitData() != null) {
				List values = arrayDim.getInitData().getValues();
				// new T[]{a, b} sizes the array by the initializer count, and each element is
				// resolved before it is stored.
				obj = Array.newInstance(cl, values.size());
				for (int i = 0; i < values.size(); i++)
					Array.set(obj, i, value(values.get(i)));
			} else if (arrayDim != null) {
				obj = arrayDim.createObject(cl);
			} else if (arguments != null) {
				obj = construct(cl);
			} else {
				obj = cl.getDeclaredConstructor().newInstance();
			}
			if (listener != null)
				listener.objectCreated(obj);
			return obj;
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getTargetException());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private Object construct(Class cl) throws Exception {
		List params = new ArrayList();
		// Drains the argument stack, so it can be read only once; commas are skipped and ) ends
		// the list.
		arguments.pop(); // "("
		while (arguments.size() > 0) {
			Object p = arguments.popSkipParens();
			if (")".equals(p))
				break;
			params.add(value(p));
			if (arguments.size() > 0 && ",".equals(arguments.prePop()))
				arguments.pop();
		}
		for (Constructor c : cl.getConstructors()) {
			// The first public constructor whose parameter types accept the values wins, and
			// getConstructors returns them in no fixed order.
			if (ctx.getSystemObject().matchClassType(params, c.getParameterTypes()))
				return c.newInstance(params.toArray());
		}
		throw new RuntimeException("No constructor of " + cl.getName() + " matches " + params);
	}

	private Object value(Object v) {
		if (v instanceof Var)
			v = ctx.getScriptResult().getVar((Var) v);
		return v instanceof Null ? null : v;
	}
}
