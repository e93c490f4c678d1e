/*
 * The document flavour used to look up and query print services: a Pageable supplied by the
 * application.
 */
package kd.bos.print.core.ctrl.print;

import javax.print.DocFlavor;

public interface KDPConstant {
	DocFlavor DOCFLAVOR_TYPE = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
}
