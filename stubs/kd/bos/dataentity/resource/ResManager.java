// Stand-in for the Cosmic platform's multi-language resource manager: answers the given text,
// with {0}-style arguments filled in.
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public class ResManager {

	/**
	 * Ignores resourceId and systemType, unlike the platform, which looks up the translated text
	 * by resource id.
	 */
	public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
		if (args == null || args.length == 0) {
			return text;
		}
		return MessageFormat.format(text, args);
	}
}
