/*
 * Notified when script execution finishes.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

public interface IMiniScriptEngineListener {
	void execFinished();
}
