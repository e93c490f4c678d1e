/*
 * Marker for a continue statement; the private constructor leaves CONTINUE as the shared instance.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

public class Continue implements Persistent{
	public final static Continue CONTINUE = new Continue();
	private Continue() {
		
	}
	@Override
	public String toString() {		
		return "continue";
	}

}
