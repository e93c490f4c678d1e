// Stand-in for the Cosmic platform's file service: keeps uploaded files in memory by path.
package kd.bos.fileservice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileService {
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();

	public String upload(FileItem item) {
		try {
			files.put(item.getPath(), item.getInputStream().readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return item.getPath();
	}

	public InputStream getInputStream(String path) {
		byte[] bytes = files.get(path);
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}
}
