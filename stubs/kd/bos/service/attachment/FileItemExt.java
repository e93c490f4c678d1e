// Stand-in for the Cosmic platform's file to upload, with its source.
package kd.bos.service.attachment;

import java.io.InputStream;

import kd.bos.fileservice.FileItem;

public class FileItemExt extends FileItem {
	private FileSource source;

	public FileItemExt(String name, String path, InputStream in) {
		super(name, path, in);
	}

	public void setSource(FileSource source) {
		this.source = source;
	}
}
