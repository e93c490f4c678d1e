/*
 * Print service facade that writes its own operation log entries for printed bills. cancelOpLog
 * always answers true, and beforeDoOperationLog adds one app log entry per bill of a bill entity.
 * Each entry is built by buildLogInfo from the log parameters and the current request context,
 * with the application id resolved by getAppId from the app number or the entity's form number.
 */
package kd.bos.print.business.testplugin;

import java.util.Date;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.devportal.api.BizAppService;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.log.api.AppLogInfo;
import kd.bos.log.api.ILogService;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.print.api.facade.IPrintServiceFacade;
import kd.bos.print.api.facade.param.PrintLogParam;
import kd.bos.service.ServiceFactory;

public class TestLogPrintServiceFacade implements IPrintServiceFacade {

    /**
     * One log service instance, fetched when the class loads, is shared by every call.
     */
    private static ILogService logService = ServiceFactory.getService(ILogService.class);

    public boolean cancelOpLog() {
        return true;
    }

    public void beforeDoOperationLog(PrintLogParam logParam) {
        Map<Object, String> pkBillNoMap = logParam.getPkBillNoMap();
        // Nothing is logged when no primary key to bill number pairs are given.
        if(CollectionUtils.isEmpty(pkBillNoMap)){
            return;
        }
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(logParam.getEntityId());
        // Entities that are not bill types get no entries at all.
        if(!(dataEntityType instanceof BillEntityType)){
            return;
        }
        for(Map.Entry<Object,String> entry : pkBillNoMap.entrySet()){
            // The description joins bill number and operation name; bill A001 with opName Print
            // gives "billno:A001Printsuscess".
            AppLogInfo appLogInfo = buildLogInfo(logParam.getAppId(), logParam.getEntityId(), "web", logParam.getOpName(), "billno:" + entry.getValue() + logParam.getOpName()+"suscess");
            logService.addLog(appLogInfo);
        }
    }

    private static AppLogInfo buildLogInfo(String appId, String entityId, String clientType, String opName, String description) {
        AppLogInfo logInfo = new AppLogInfo();
        // User id, org id and login IP all come from the current request context; Long.valueOf
        // throws if the user id is not numeric.
        logInfo.setUserID(Long.valueOf(RequestContext.get().getUserId()));
        String bizAppid = getAppId(appId, entityId);
        logInfo.setBizAppID(bizAppid);
        logInfo.setBizObjID(entityId);
        logInfo.setOrgID(RequestContext.get().getOrgId());
        logInfo.setOpTime(new Date());
        logInfo.setClientType(clientType);
        logInfo.setClientIP(RequestContext.get().getLoginIP());
        logInfo.setOpName(opName);
        logInfo.setOpDescription(description);
        return logInfo;
    }

    private static String getAppId(String appNumber, String entityId) {
        // A known app number resolves through the app metadata cache; a non-blank number the cache
        // does not know ends with an empty string.
        if (StringUtils.isNotEmpty(appNumber)) {
            AppInfo appInfo = AppMetadataCache.getAppInfo(appNumber);
            if (null != appInfo) {
                return appInfo.getId();
            }
        }
        // Only a blank app number falls back to looking up the app by the entity's form number; if
        // the entity id is blank too, an empty string is returned.
        if (StringUtils.isBlank(appNumber)) {
            BizAppService bizAppService = ServiceFactory.getService(BizAppService.class);
            if (StringUtils.isNotBlank(entityId)) {
                return bizAppService.getAppIdByFormNum(entityId);
            }
        }
        return "";
    }
}
