// Stand-in for the Cosmic platform's business app service interface.
package kd.bos.devportal.api;

public interface BizAppService {

	/** the id of the app the form belongs to */
	String getAppIdByFormNum(String formNum);
}
