/*
 * Builds one shared iText font mapper on first use, with double-checked locking on a volatile
 * field. It registers every directory reachable under the font service's folder, the JDK font
 * folder, /usr/share/fonts and the Windows Fonts folder. Paths that cannot be listed are skipped.
 */
package kd.bos.print.core.ctrl.print.io;

import java.io.File;

import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.FontMapper;

import kd.bos.print.core.ExecuteService;

/**
 * PDF 字体映射：登记字体服务目录、JDK 与系统的字体文件，按 AWT 字体名找到对应的 PDF 字体
 */
public class PrintFontMapper extends DefaultFontMapper {
	private static volatile PrintFontMapper instance;

	public static FontMapper createInstance() {
		if (instance == null) {
			synchronized (PrintFontMapper.class) {
				if (instance == null) {
					PrintFontMapper mapper = new PrintFontMapper();
					mapper.insertTree(new File(ExecuteService.getFontService().getFontFilesDir()));
					mapper.insertTree(new File(System.getProperty("java.home"), "lib/fonts"));
					mapper.insertTree(new File("/usr/share/fonts"));
					// Falls back to C:/Windows when WINDIR is not set.
					mapper.insertTree(new File(System.getenv().getOrDefault("WINDIR", "C:/Windows"), "Fonts"));
					// Published only after all directories are inserted, so other threads reading
					// the volatile field never see a partly filled mapper.
					instance = mapper;
				}
			}
		}
		return instance;
	}

	private void insertTree(File dir) {
		// listFiles returns null for a missing or non-directory path, which ends recursion there.
		// An existing directory with no subfolders yields an empty array and is still registered.
		File[] children = dir.listFiles(File::isDirectory);
		if (children == null)
			return;
		insertDirectory(dir.getPath());
		for (File child : children)
			insertTree(child);
	}
}
