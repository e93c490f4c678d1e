// Stand-in for the Cosmic platform's temp file cache: keeps saved files in memory under a download URL.
package kd.bos.cache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TempFileCache {
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();

	public String saveAsUrl(String name, InputStream in, int timeout) {
		String url = "tempfile/download.do?id=" + UUID.randomUUID() + "&name=" + name;
		try {
			files.put(url, in.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return url;
	}

	public InputStream getInputStream(String url) {
		byte[] bytes = files.get(url);
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}
}
