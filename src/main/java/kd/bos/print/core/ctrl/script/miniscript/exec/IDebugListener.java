/*
 * Gets the line number each time execution reaches a new line.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

/**
 * 调试监听：执行到新的一行时通知
 */
public interface IDebugListener {
	void gotoLine(int line);
}
