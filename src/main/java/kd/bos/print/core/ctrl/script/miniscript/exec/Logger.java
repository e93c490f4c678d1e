/*
 * Script log helper that prefixes "[MiniScript] " and writes the message at info level through the
 * platform log.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class Logger {
	private static final Log log = LogFactory.getLog(Logger.class);

	private Logger() {
	}

	public static void warn(String msg) {
		log.info("[MiniScript] " + msg);
	}
}
