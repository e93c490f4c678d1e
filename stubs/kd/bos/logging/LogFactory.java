// Stand-in for the Cosmic platform's log factory: hands out logs that write through java.util.logging.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {

	public static Log getLog(Class<?> clazz) {
		final Logger logger = Logger.getLogger(clazz.getName());
		return new Log() {
			public void debug(String msg) {
				logger.fine(msg);
			}

			public void info(String msg) {
				logger.info(msg);
			}

			public void error(String msg) {
				logger.severe(msg);
			}

			public void error(Throwable e) {
				logger.log(Level.SEVERE, String.valueOf(e), e);
			}

			public void error(String msg, Throwable e) {
				logger.log(Level.SEVERE, msg, e);
			}
		};
	}
}
