package kd.bos.print.core.utils;

/**
 * 打印常量
 */
public class PrintConst {
	private PrintConst() {
	}

	/**
	 * 单个 PDF 文件的最大页数（系统属性 kd.print.onePdfMaxPage，默认 1000），超出时另起一个文件
	 */
	public static int onePdfMaxPage() {
		return Integer.getInteger("kd.print.onePdfMaxPage", 1000);
	}
}
