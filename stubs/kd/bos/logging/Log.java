// Stand-in for the Cosmic platform's logging API (kd.bos.logging): the calls the print module makes.
package kd.bos.logging;

public interface Log {

	void debug(String msg);

	void info(String msg);

	void error(String msg);

	void error(Throwable e);

	void error(String msg, Throwable e);
}
