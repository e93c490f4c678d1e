// Stand-in for the Cosmic platform's print file helper: normalizes a file path.
package kd.bos.svc.util.print;

import java.nio.file.Paths;

public class PrintFileUtil {

	public static String normalize(String path) {
		return path == null ? null : Paths.get(path).normalize().toString();
	}
}
