// Stand-in for the Cosmic platform's print template service: a form's enabled templates (t_bas_printtplinfo with their
// names from the metadata) and the user's print setting (key formId + "_printsetting": printerId, printLang, tplId),
// whose template defaults to the form's default template.
package kd.bos.template.orgctrl.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.servicehelper.user.UserConfigServiceHelper;
import kd.bos.template.orgctrl.model.PrintTemplateInfo;
import kd.bos.template.orgctrl.model.TemplateInfo;

public class PrintTemplateServiceFactory {
	private static final PrintTemplateServiceFactory SERVICE = new PrintTemplateServiceFactory();

	public static PrintTemplateServiceFactory getService() {
		return SERVICE;
	}

	public PrintTemplateInfo getPrintTemplate(Long userId, String formId) {
		List<TemplateInfo> templates = new ArrayList<>();
		String[] defaultId = new String[1];
		DB.query(DBRoute.basedata, "select p.fprinttplid, m.fname, p.ftype, p.fisdefault from t_bas_printtplinfo p"
				+ " left join t_meta_formdesign m on m.fid = p.fprinttplid where p.fbillformid = ? and p.fenable = '1' order by p.fid",
				new Object[] { formId }, rs -> {
					while (rs.next()) {
						templates.add(new TemplateInfo(rs.getString(1), rs.getString(2), rs.getString(3)));
						if (rs.getBoolean(4)) {
							defaultId[0] = rs.getString(1);
						}
					}
					return null;
				});
		String json = UserConfigServiceHelper.getSetting(userId, formId + "_printsetting");
		Map<String, Object> setting = json == null ? Map.of() : SerializationUtils.fromJsonString(json, Map.class);
		Object printerId = setting.get("printerId");
		Object tplId = setting.get("tplId");
		return new PrintTemplateInfo(formId, printerId == null ? null : Long.valueOf(printerId.toString()),
				(String) setting.get("printLang"), tplId == null ? defaultId[0] : tplId.toString(), templates);
	}
}
