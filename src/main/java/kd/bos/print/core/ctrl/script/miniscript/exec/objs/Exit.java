/*
 * Marker for an exit statement; outside code can only use EXIT.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

public class Exit implements Persistent{
	public final static Exit EXIT = new Exit();
	private Exit() {
		
	}
	@Override
	public String toString() {
		return "exit";
	}

}
