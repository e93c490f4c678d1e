package kd.bos.print.core.ctrl.script.miniscript.exec;

/**
 * 脚本中 new 出对象后通知
 */
public interface ICreateObjectListener {
	/**
	 * Receives the object just created by the script.
	 */
	void objectCreated(Object obj);
}
