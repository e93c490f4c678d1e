/*
 * Eager singleton with a private constructor and no behaviour of its own.
 */
package kd.bos.print.core.ctrl.common;

/**
 * 本机打印驱动代理（取纸张列表等）；此环境无本地驱动，只有实例
 */
public class PrintProxy {
	private static final PrintProxy INSTANCE = new PrintProxy();

	private PrintProxy() {
	}

	public static PrintProxy getInstance() {
		return INSTANCE;
	}
}
