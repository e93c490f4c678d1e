/*
 * Carries the value of a return statement; Function.exec returns that value when the Return is the
 * last statement result.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

public class Return implements Persistent {
    private Object value;

    public Return(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "return";
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
