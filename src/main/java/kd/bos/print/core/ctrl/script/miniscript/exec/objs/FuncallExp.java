/*
 * Evaluates a call or member chain: the head operand becomes an object, then each remaining name
 * is either called, when "(" follows it, or read as a property, and each result is the target of
 * the next step. The token stack is consumed.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.IVarRequestor;

public class FuncallExp extends Exp {
    private IVarRequestor varRequestor = null;

    public FuncallExp(Object op1, FifoStack stack, IVarRequestor varRequestor) {
        super(op1, stack);
        this.varRequestor = varRequestor;
    }

    @Override
    public Object eval(ScriptResult res) {
        Object obj = op1;
        // A leading "(" means the head itself is called, e.g. f(a, b) with the stack ["(", a, ",",
        // b, ")"].
        if ((stack != null) && (stack.size() > 0) && "(".equals(stack.prePop())) {
            if (res.exitsVar(obj.toString())) {
                obj = res.getVar((Var) obj);
            }
            String fname = null;
            // A head that is not a Function is called as a method of that name on
            // user_default_object when that variable exists, otherwise on the sys system variable.
            if (!(obj instanceof Function)) {
                fname = String.valueOf(obj);
                if (res.exitsVar("user_default_object")) {
                    obj = res.getScriptContext().getSystemVar("user_default_object");
                } else {
                    obj = res.getScriptContext().getSystemVar("sys");
                }
            }
            // Prepending "." and the name turns the call into a member call; for a Function head
            // the name is null and the Function itself runs.
            stack.pushHead(fname);
            stack.pushHead(".");
        } else if (obj instanceof Var) {
            if (res.exitsVar((Var) obj)) {
                obj = res.getVar((Var) obj);
            } else {
                String name = ((Var) obj).getName();
                try {
                    // A name that is not a script variable is tried as a class; if that throws,
                    // varRequestor is asked before the exception is rethrown wrapped.
                    obj = res.getScriptContext().getSystemObject().getClassByName(name);
                } catch (Exception e) {
                    if ((this.varRequestor != null) && (this.varRequestor.existVar(name))) {
                        obj = this.varRequestor.getVar(name);
                    } else {
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        if (stack != null) {
            // Drops the separator in front of the first name, such as the "." pushed above.
            stack.pop();
            while (stack.size() > 0) {
                String name = (String) stack.pop();
                while (".".equals(name)) {
                    name = (String) stack.pop();
                }
                Object p = null;
                boolean isFun = false;
                if (stack.size() > 0) {
                    p = stack.pop();
                    isFun = "(".equals(p);
                }
                if (isFun) {
                    List list = new ArrayList(stack.size() - 1);
                    while (stack.size() > 0) {
                        p = stack.popSkipParens();
                        // Brackets around each argument are stripped; ")" ends the list, Var
                        // arguments are resolved, and Null becomes Java null.
                        if (")".equals(p)) {
                            break;
                        }
                        if (p instanceof Var)
                            p = res.getVar((Var) p);
                        if (p instanceof Null)
                            p = null;
                        list.add(p);
                        if ((stack.size() > 0) && (",".equals(stack.prePop()))) {
                            stack.pop();
                        }
                    }
                    if ((obj instanceof Function)) {
                        Function f = (Function) obj;
                        obj = f.exec(list, res);
                    } else {
                        obj = res.getScriptContext().getSystemObject().invokeMethod(obj, name, list);
                    }
                } else {
                    obj = res.getScriptContext().getSystemObject().invokeGet(obj, name);
                }
            }
        }
        return obj;
    }

}
