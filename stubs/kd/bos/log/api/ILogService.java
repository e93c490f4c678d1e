// Stand-in for the Cosmic platform's operation log service interface.
package kd.bos.log.api;

public interface ILogService {

	void addLog(AppLogInfo info);
}
