// Stand-in for the Cosmic platform's print service helper: hands the call on to the print module's service
// ("BosPrintBusinessService" of app bos, found as DispatchServiceHelper finds it).
package kd.bos.servicehelper;

import kd.bos.login.service.DispatchServiceHelper;

public class PrintServiceHelper {
	private static final String SERVICE = "BosPrintBusinessService";

	/** the URL of the PDF of the print work (the module's kd.bos.print.api.PrintWork) */
	public static String createPdfUrl(Object printWork) {
		return (String) DispatchServiceHelper.invokeBOSServiceByAppId("bos", SERVICE, "createPdfUrl", printWork);
	}

	public static boolean createScriptPrintJob(String formId, Object pkId, Object tplId, String printerName, boolean preview,
			boolean splitEntry) {
		return (Boolean) DispatchServiceHelper.invokeBOSServiceByAppId("bos", SERVICE, "createScriptPrintJob", formId, pkId,
				tplId, printerName, preview, splitEntry);
	}
}
