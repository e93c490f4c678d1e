/*
 * A listener that receives a job id, registered through IPrintJob.addBeforePaginationListener.
 */
package kd.bos.print.core.ctrl.print.printjob;

import java.util.EventListener;

public interface IBeforePaginationListener extends EventListener {
	void beforePagination(String jobId);
}
