/*
 * Marker for a break statement; outside code can only use BREAK.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

public class Break implements Persistent{
	public final static Break BREAK = new Break();
	private Break() {
		
	}
	@Override
	public String toString() {

		return "break";
	}
}
