// Stand-in for the Cosmic platform's file service factory.
package kd.bos.fileservice;

public class FileServiceFactory {
	private static final FileService IMAGE = new FileService();

	public static FileService getImageFileService() {
		return IMAGE;
	}
}
