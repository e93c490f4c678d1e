// Stand-in for the Cosmic platform's file to upload: full path and content.
package kd.bos.fileservice;

import java.io.InputStream;

public class FileItem {
	private final String path;
	private final InputStream in;

	public FileItem(String name, String path, InputStream in) {
		this.path = path;
		this.in = in;
	}

	public String getPath() {
		return path;
	}

	public InputStream getInputStream() {
		return in;
	}
}
