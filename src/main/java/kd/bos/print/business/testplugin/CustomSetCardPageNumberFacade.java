/*
 * Print service facade that, before printing, sets how many records each card grid prints per page
 * from the current user's saved list print setting. beforeDoPrint takes the form id from the first
 * task of the print work and skips any form whose id lacks "glddy". It then reads the setting
 * through loadSetting and writes its listfieldfont value into every CardGrid on every page of the
 * print metadata. Any exception is logged rather than thrown, so printing continues with the grids
 * unchanged.
 */
package kd.bos.print.business.testplugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.api.PrintTask;
import kd.bos.print.api.PrintWork;
import kd.bos.print.api.facade.IPrintServiceFacade;
import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.api.metedata.control.grid.cardgrid.CardGrid;
import kd.bos.servicehelper.user.UserConfigServiceHelper;

public class CustomSetCardPageNumberFacade implements IPrintServiceFacade{
	
	private static Log log = LogFactory.getLog(CustomSetCardPageNumberFacade.class);

    /**
     * 修改卡片表格的每页打印条数
     * @param params 打印参数
     */
    public void beforeDoPrint(Map<String, Object> params) {
    	// Failures such as a missing printWork, an empty task list or a non-numeric setting all
    	// end in the catch below.
    	try {
    		PrintWork work = (PrintWork) params.get("printWork");
        	PrintTask printTask = work.getTaskList().get(0);
        	String formId = printTask.getFormId();
        	
        	//只对表单标识包含 glddy 的打印生效
        	if(!String.valueOf(formId).contains("glddy")) {
        		return;
        	}
        	Map<String, Object> listSetting = this.loadSetting(formId);
        	// Falls back to 1 when the setting has no listfieldfont key; a stored "3", for
        	// example, gives 3 records per card grid page.
        	int listfieldfont = Integer.parseInt(String.valueOf(listSetting.getOrDefault("listfieldfont", Integer.valueOf(1))));
        	
        	PrintMetadata metadata = (PrintMetadata) params.get("metadata");
        	List<List<Control>> pages = metadata.getPages();
        	for(List<Control> page : pages) {
        		for(Control control : page) {
        			if(control instanceof CardGrid) {
        				CardGrid cardGrid = (CardGrid) control;
        				cardGrid.setPagePrintN(listfieldfont);
        			}
        		}
        	}
    	}catch (Exception e) {
    		log.error(e);
		}
    }
    /**
     * 加载列表打印设置
     * @param formId 表单id
     */
    private Map<String, Object> loadSetting(String formId) {
    	
    	String userId = RequestContext.get().getUserId();
    	// The setting is stored per user under the form id plus "_listprintsetting".
    	String key = formId + "_listprintsetting";
        String settingData = UserConfigServiceHelper.getSetting(
                Long.parseLong(userId), key);

        // With no stored setting an empty map is returned, so the caller uses its default.
        Map<String, Object> setting = new HashMap<>(16);
        if (StringUtils.isNotBlank(settingData)) {
            setting = SerializationUtils.fromJsonString(settingData, Map.class);
        }
        return setting;
    }

}
