package kd.bos.print.core.ctrl.common.util;

import java.nio.file.Paths;

public class FileUtil {
	private FileUtil() {
	}

	/** 统一分隔符为 /，去掉路径中的 . 和 .. */
	public static String normalize(String path) {
		if (path == null)
			return null;
		return Paths.get(path.replace('\\', '/')).normalize().toString().replace('\\', '/');
	}
}
