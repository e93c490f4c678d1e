package kd.bos.form.operate.printop;

/**
 * 打印方式
 */
public enum PrintTypes {
	/** 预览：输出 PDF */
	Preview
}
