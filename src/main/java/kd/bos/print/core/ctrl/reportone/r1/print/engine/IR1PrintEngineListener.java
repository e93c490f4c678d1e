/*
 * Callbacks around the engine's output of a whole run and of each page.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine;

/**
 * 套打引擎的输出过程
 */
public interface IR1PrintEngineListener {

	void beginOutput();

	void beginPageOutput(String id, int idx);

	/** 第 idx 页输出完，可以取它了 */
	void endPageOutput(String id, int idx);

	void endOutput();
}
