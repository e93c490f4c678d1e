/*
 * Reads the old-print switch from a JVM system property; only a case-insensitive "true" turns it
 * on.
 */
package kd.bos.print.api.utils;

/**
 * 打印配置项
 */
public class ConfigConstUtil {
	/** 系统参数：为 true 时关闭旧套打（模板的新建、复制、导入、导出） */
	public static final String OLD_PRINT_CLOSE = "print.oldprint.close";

	public static boolean isOldPrintClose() {
		return Boolean.parseBoolean(System.getProperty(OLD_PRINT_CLOSE));
	}
}
