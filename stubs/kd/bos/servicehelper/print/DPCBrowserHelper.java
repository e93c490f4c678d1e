// Stand-in for the Cosmic platform's direct-print client helper: the URL that hands the file and its bill to the
// direct-print client (kdprint:// with the parameters URL-encoded).
package kd.bos.servicehelper.print;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class DPCBrowserHelper {
	public static String buildUrl(DPCBrowserParam param) {
		return "kdprint://print?url=" + encode(param.getUrl()) + "&formId=" + encode(param.getFormId()) + "&pkId="
				+ encode(param.getPkId()) + "&billTypeId=" + encode(param.getBillTypeId());
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
