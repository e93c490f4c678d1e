/*
 * Static access point for print services. The user, org and tenant come from the current
 * RequestContext. Print result files and fonts are kept in file stores under one local home
 * directory. home resolves a subfolder of that directory and creates it on every call, and
 * AttachService and FontService build their paths through it. The three service objects are single
 * shared instances created with the class.
 */
package kd.bos.print.core;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.alibaba.fastjson.JSON;

import kd.bos.context.RequestContext;
import kd.bos.print.core.service.PrtAttach;
import kd.bos.print.core.service.PrtFont;

/**
 * 打印服务定位：当前用户、打印结果附件、字体。
 * 文件放在本机目录 kd.print.home（系统属性，默认 临时目录/kd-print）下的 attach 与 fonts 中
 */
public class ExecuteService {
	private static final UserService USER_SERVICE = new UserService();
	private static final AttachService ATTACH_SERVICE = new AttachService();
	private static final FontService FONT_SERVICE = new FontService();

	private ExecuteService() {
	}

	static File home(String name) {
		String base = System.getProperty("kd.print.home", System.getProperty("java.io.tmpdir") + "/kd-print");
		File dir = new File(base, name);
		dir.mkdirs();
		return dir;
	}

	public static UserService getUserService() {
		return USER_SERVICE;
	}

	public static String getUserId() {
		return RequestContext.get().getUserId();
	}

	public static String getUserName() {
		return RequestContext.get().getUserName();
	}

	public static String getTenantId() {
		return RequestContext.get().getTenantId();
	}

	/** 打印失败时是否把堆栈显示给用户（系统属性 kd.print.showExp） */
	public static boolean isShowExp() {
		return Boolean.getBoolean("kd.print.showExp");
	}

	public static AttachService getAttachService() {
		return ATTACH_SERVICE;
	}

	public static FontService getFontService() {
		return FONT_SERVICE;
	}

	/** 默认字体：字体目录中的第一个字体，没有时为无衬线逻辑字体 */
	public static PrtFont getDefaultFont() {
		List<PrtFont> fonts = FONT_SERVICE.getFonts();
		// Falls back to a font with no file name, which downloadFont then resolves to null.
		return fonts.isEmpty() ? new PrtFont(Font.SANS_SERIF, null) : fonts.get(0);
	}

	public static class UserService {
		public long getOrgId() {
			return RequestContext.get().getOrgId();
		}
	}

	public static class AttachService {
		/**
		 * 保存结果文件，返回它在本机的路径
		 */
		public String savePrtFile(String fileName, byte[] content) throws IOException {
			// Each saved file gets its own random subfolder, so files with equal names never
			// overwrite each other.
			File dir = new File(home("attach"), UUID.randomUUID().toString());
			dir.mkdirs();
			// Keeps only the last name element of fileName, dropping any directory part it
			// carries.
			File file = new File(dir, new File(fileName).getName());
			Files.write(file.toPath(), content);
			return file.getAbsolutePath();
		}

		/**
		 * 保存打印结果记录（json），返回记录文件的路径
		 */
		public String savePrtResult(PrtAttach attach) {
			// Named by task id so that getPrtResult can find it again. Without a task id a random
			// name is used, and the record is reachable only through the returned path. A second
			// save for the same task overwrites the first.
			File file = new File(home("attach"), (attach.getTaskId() == null ? UUID.randomUUID().toString()
					: attach.getTaskId()) + ".json");
			try {
				Files.write(file.toPath(), JSON.toJSONString(attach).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return file.getAbsolutePath();
		}

		/**
		 * 任务保存过的打印结果
		 */
		public PrtAttach getPrtResult(String taskId) {
			try {
				// A task with no saved record fails with an UncheckedIOException that wraps the
				// read error.
				return JSON.parseObject(Files.readAllBytes(new File(home("attach"), taskId + ".json").toPath()), PrtAttach.class);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public static class FontService {
		public String getFontFilesDir() {
			return home("fonts").getAbsolutePath();
		}

		/** 字体目录中的字体文件（ttf/ttc/otf） */
		public List<PrtFont> getFonts() {
			List<PrtFont> fonts = new ArrayList<>();
			// Matches ttf, ttc and otf extensions in any case; the file order comes from listFiles
			// and decides which font is the default.
			File[] files = new File(getFontFilesDir()).listFiles((d, n) -> n.toLowerCase().matches(".*\\.(ttf|ttc|otf)"));
			if (files != null) {
				for (File file : files) {
					String name = file.getName();
					// The font name is the file name without its extension; for example,
					// "myfont.ttf" gives "myfont".
					fonts.add(new PrtFont(name.substring(0, name.lastIndexOf('.')), name));
				}
			}
			return fonts;
		}

		/** 字体文件（已在本机字体目录中），没有时为 null */
		public File downloadFont(PrtFont font) {
			if (font.getFileName() == null)
				return null;
			File file = new File(getFontFilesDir(), font.getFileName());
			// Nothing is downloaded here; only a file already present in the font folder is
			// returned.
			return file.exists() ? file : null;
		}
	}
}
