/*
 * Single shared locator for a "bos-print" folder in the JVM temp directory. Paths passed in are
 * resolved under that folder, so "/temp" becomes its temp subfolder. Resource streams prefer a
 * local file over the classpath, which lets a locally written file override a bundled one.
 */
package kd.bos.print.core.ctrl.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 打印控件的本地资源目录（临时文件、客户端配置），位于java.io.tmpdir/bos-print下
 */
public class GlobalLocator {
	private static final Log log = LogFactory.getLog(GlobalLocator.class);
	private static final GlobalLocator INSTANCE = new GlobalLocator();

	private final File root = new File(System.getProperty("java.io.tmpdir"), "bos-print");

	public static GlobalLocator getInstance() {
		return INSTANCE;
	}

	/** 相对路径(如"/temp")在资源目录下的绝对路径 */
	public String makeFilePath(String path) {
		return new File(root, path).getAbsolutePath();
	}

	/** 资源目录下的文件夹，不存在时创建 */
	public File locateResourceFolder(String path) {
		File folder = new File(root, path);
		// A failed creation is logged, and the folder is still returned.
		if (!folder.isDirectory() && !folder.mkdirs())
			log.error("GlobalLocator: can not create folder " + folder);
		return folder;
	}

	/** 资源文件的输入流：先找资源目录，再找类路径；都没有时返回null */
	public InputStream locateResourceFileStream(String path) {
		File file = new File(root, path);
		try {
			// The classpath fallback uses path as given, so it needs a leading "/" to resolve from
			// the classpath root rather than from this class's package.
			return file.isFile() ? new FileInputStream(file) : GlobalLocator.class.getResourceAsStream(path);
		} catch (IOException e) {
			log.error(e);
			return null;
		}
	}

	/** 在资源目录的temp下建临时文件，失败时返回null */
	public File createTempFile(String prefix, String suffix) {
		try {
			return File.createTempFile(prefix, suffix, locateResourceFolder("/temp"));
		} catch (IOException e) {
			log.error(e);
			return null;
		}
	}
}
