/*
 * Wraps a Properties file located through GlobalLocator. The constructor loads it once, from the
 * local resource folder or else from the classpath. A read error is logged rather than thrown and
 * leaves the properties empty. addProperty updates memory and then rewrites the whole file in the
 * local resource folder, so later loads find that local copy first.
 */
package kd.bos.print.core.ctrl.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 资源目录下的一个属性文件：读出属性，加属性时写回文件
 */
public class CtrlPropertyConfig {
	private static final Log log = LogFactory.getLog(CtrlPropertyConfig.class);
	private final String path;
	private final Properties properties = new Properties();

	public CtrlPropertyConfig(String path) {
		this.path = path;
		try (InputStream in = GlobalLocator.getInstance().locateResourceFileStream(path)) {
			if (in != null)
				properties.load(in);
		} catch (IOException e) {
			log.error("读取配置文件失败：" + path, e);
		}
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void addProperty(String key, String value) {
		properties.setProperty(key, value);
		File file = new File(GlobalLocator.getInstance().makeFilePath(path));
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException e) {
			log.error("保存配置文件失败：" + path, e);
		}
	}
}
