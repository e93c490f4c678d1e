/*
 * File helpers for prefix-based cleanup, recursive deletion and path normalization.
 */
package kd.bos.print.core.ctrl.common.util;

import java.io.File;
import java.nio.file.Paths;

/**
 * 文件工具
 */
public class FileUtil {

	private FileUtil() {
	}

	/** 删除目录dir下以prefix开头的文件 */
	public static void deleteContent(String dir, String prefix) {
		File[] files = new File(dir).listFiles((d, name) -> name.startsWith(prefix));
		if (files != null) {
			for (File file : files)
				deleteFile(file);
		}
	}

	/**
	 * 删除文件或整个目录
	 * 
	 * @return null表示删除成功，否则为删不掉的文件
	 */
	public static File deleteFile(File file) {
		// Depth-first, because a folder still holding content cannot be deleted; the first child
		// that fails stops the walk and is returned.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				File failed = deleteFile(child);
				if (failed != null)
					return failed;
			}
		}
		// A file that is already gone counts as deleted.
		return file.delete() || !file.exists() ? null : file;
	}

	/** 统一分隔符为 /，去掉路径中的 . 和 .. */
	public static String normalize(String path) {
		if (path == null)
			return null;
		// Backslashes become slashes both before and after normalizing; for example, "a\b\..\c"
		// gives "a/c".
		return Paths.get(path.replace('\\', '/')).normalize().toString().replace('\\', '/');
	}
}
