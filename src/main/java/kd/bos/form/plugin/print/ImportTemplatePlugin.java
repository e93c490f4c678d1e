/*
 * Imports print templates from uploaded zip packages into a business unit and application. The
 * upload and remove callbacks keep a page-cache JSON array of single-key objects, each mapping a
 * file name to its temp-file-cache URL. Confirm walks that array, rejects a package whose first
 * entry marks it as an installer or app package, and then deploys each print-model metadata entry
 * and uploads each image entry inside one transaction per package. Afterwards it rebuilds runtime
 * metadata for the deployed forms, fills one shared result object and returns it to the parent
 * form. Unit choices from a child form come back through the closed callback.
 */
package kd.bos.form.plugin.print;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.log.api.AppLogInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.DesignMeta;
import kd.bos.metadata.dao.MetaLogType;
import kd.bos.metadata.dao.MetaType;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.deploy.DeployMetadata;
import kd.bos.orm.query.QFilter;
import kd.bos.service.ServiceFactory;
import kd.bos.service.attachment.FileItemExt;
import kd.bos.service.attachment.FileSource;
import kd.bos.service.metadata.MetadataLogService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.log.LogServiceHelper;
import kd.bos.util.ExceptionUtils;

public class ImportTemplatePlugin extends AbstractFormPlugin implements UploadListener {
	
	private static final String BOS_NOTEPRINT = "bos-noteprint";

	private static final Log logger = LogFactory.getLog(ImportTemplatePlugin.class);// 日志记录器

    /**
     * Size in bytes of the buffer allocated for each zip entry: 1024 * 1024 * 5 = 5,242,880.
     * Reading a longer entry overruns the buffer and throws, so the whole package is rolled back.
     */
    private long LIMITSIZ = 1024 * 1024 * 5;
    
    private static final String IMPORTPOSITION = "importposition";
    
    private static final String BIZAPPID = "bizappid";
    
    private static final String BIZUNITID = "bizunitid";
    
    /**
     * Page-cache key holding the JSON array of {fileName: url} objects that upload and remove
     * maintain and confirm reads.
     */
    private static final String URLARR = "urlarr";
    
    /**
     * Tip shown by confirm when the cache holds no uploaded packages.
     */
    private String getEmpty() {
		return ResManager.loadKDString("请先上传需要安装的部署包！", "ImportTemplatePlugin_0", BOS_NOTEPRINT, new Object[0]);
	}
    
    private String getImpSuccess() {
		return ResManager.loadKDString("导入成功！", "ImportTemplatePlugin_1", BOS_NOTEPRINT, new Object[0]);
	}
    
    /**
     * Shown when the first zip entry identifies an installer or app package, which this form
     * refuses to import.
     */
    private String getInstallPatcherror() {
		return ResManager.loadKDString("请勿安装应用！", "ImportTemplatePlugin_2", BOS_NOTEPRINT, new Object[0]);
	}
    
    private String getImportInfoFailed() {
		return ResManager.loadKDString("导入信息获取失败！", "ImportTemplatePlugin_3", BOS_NOTEPRINT, new Object[0]);
	}
    
    private String getFormLabel() {
		return ResManager.loadKDString("表单", "ImportTemplatePlugin_4", BOS_NOTEPRINT, new Object[0]);
	}
	

	/**
	 * Compared against the entry suffix, which includes the leading dot and keeps its case, so
	 * ".png" matches but ".PNG" does not.
	 */
	private static final List<String> SUPPORT_FORMAT = Arrays.asList(".apng", ".bmp", ".gif", ".ico", ".cur", ".jpg",
			".jpeg", ".jfif", ".pjpeg", ".pjp", ".png", ".svg", ".tif", ".tiff", ".xbm");

    @Override
    public void registerListener(EventObject e) {
        addClickListeners("confirm");
        // Upload and remove events from this attachment panel reach the upload and remove methods
        // below.
        AttachmentPanel dbspanel = getView().getControl("attachmentpanelap");
        dbspanel.addUploadListener(this);

    }

    @Override
    public void click(EventObject evt) {
        String key = ((Control) evt.getSource()).getKey();
        switch (key) {
            case "confirm":
                confirm();
                break;
            default:
                break;
        }
    }

    @Override
    public void upload(UploadEvent event) {
        // A null event or null URL list gets the same error, which points at the file server
        // configuration.
        if (event == null) {
            getView().showErrorNotification(ResManager.loadKDString("文件上传失败，请确认文件服务器zk配置是否正确！","ImportTemplatePlugin_10", BOS_NOTEPRINT));
            return;
        }

        Object[] urls = event.getUrls();
        if (urls == null) {
        	getView().showErrorNotification(ResManager.loadKDString("文件上传失败，请确认文件服务器zk配置是否正确！","ImportTemplatePlugin_10", BOS_NOTEPRINT));
            return;
        }
        for (int n = 0; n < urls.length; n++) {
            Map<?, ?> urlMsg = (Map<?, ?>)urls[n];
            String urlName = (String)urlMsg.get("name");
            String url = (String)urlMsg.get("url");
            // Each uploaded file becomes a one-element array holding {name: url}, so it can be
            // appended to or stored as the cached array.
            JSONArray urlArr = new JSONArray();
            JSONObject urlObj = new JSONObject();
            urlObj.put(urlName, url);
            urlArr.add(urlObj);
            
            JSONArray urlCaheArr = JSONArray.parseArray(getPageCache().get(URLARR));
            // 判断是否有重复的
            if (urlCaheArr != null && urlCaheArr.size() > 0) {
                for (int i = 0; i < urlCaheArr.size(); i++) {
                    JSONObject urlCatchObj = (JSONObject)urlCaheArr.get(i);
                    // Any cached entry with the same file name is dropped, so uploading a file
                    // again keeps only the newest URL for that name.
                    if (urlCatchObj.containsKey(urlName)) {
                    	urlCaheArr.remove(urlCatchObj);
                    }
                }
                // The new entry is appended at the end after the old ones with that name are
                // removed.
                urlCaheArr.addAll(urlArr);
                getPageCache().put(URLARR, urlCaheArr.toJSONString());
            } else {
            	// With nothing usable cached yet, the cache starts as an array holding just this
            	// file.
            	getPageCache().put(URLARR, urlArr.toJSONString());
            }
        }

    }

    @Override
    public void remove(UploadEvent event) {
        // Only the first URL in the event is read, and it is matched by file name, not by URL.
        Map<?, ?> urlMsg = (Map<?, ?>)event.getUrls()[0];
        String urlName = (String)urlMsg.get("name");
        JSONArray urlCacheArr = JSONArray.parseArray(getPageCache().get(URLARR));
        // 判断是否有重复的
        if (urlCacheArr != null && urlCacheArr.size() > 0) {
            for (int i = 0; i < urlCacheArr.size(); i++) {
                JSONObject urlCatchObj = (JSONObject)urlCacheArr.get(i);
                if (urlCatchObj.containsKey(urlName)) {
                	urlCacheArr.remove(urlCatchObj);
                }
            }
            // The cache is written back only when it already held entries; otherwise there is
            // nothing to remove.
            getPageCache().put(URLARR, urlCacheArr.toJSONString());
        }
    }

    /**
     * 上传并确认
     */
    private void confirm() {
        /**
         * 处理URL
         */
        String url;
        // These three hold per-package state: the id to rebuild, the master id and the page
        // number. All are reset before each package.
        String curRebuildFormId;
        String masterId;
        String pageNum;
        /**
         * 缓存URL 对象
         */
        JSONArray urlArr = JSONArray.parseArray(getPageCache().get(URLARR));
        
        // A single result object shared by all packages, so keys written for a later package
        // overwrite those from an earlier one.
        JSONObject message =new JSONObject();
        
        // Both ids come from the custom parameters the parent passed when opening this form and
        // are handed to every deploy call.
        String bizunitId = this.getView().getFormShowParameter().getCustomParam(BIZUNITID);
        String bizAppId = this.getView().getFormShowParameter().getCustomParam(BIZAPPID);
        
        String number ="";
        // One log id for the whole confirm, so every metadata log entry written in this run shares
        // it.
        long logId = DB.genGlobalLongId();
        if (urlArr != null && urlArr.size() > 0) {
            for (int i = 0; i < urlArr.size(); i++) {
                JSONObject urlObj = (JSONObject)urlArr.get(i);
                Iterator<String> iterator = urlObj.keySet().iterator();
                while (iterator.hasNext()) {
                    String urlName = iterator.next();
                    url = urlObj.getString(urlName);
                    logger.info("url="+url);

                    // The URL is used as the key into the temp file cache where the uploaded
                    // package bytes are held.
                    TempFileCache cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
                    logger.info("cache="+cache);
                    // 先检查包的第一个条目，安装包和应用包不允许在此导入
                    try (InputStream inputStream = cache.getInputStream(url);
                            ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
                        // Only the first entry is inspected here; the stream is closed again
                        // before the import pass reopens it.
                        ZipEntry zEntry = zipInputStream.getNextEntry();
                        if (zEntry == null) {
                            this.getView().showErrorNotification(getImportInfoFailed());
                            return;
                        }

                        String metaName = zEntry.getName();
                        // A first entry named kdpkgs.xml, or a dm*.zip entry, marks a package this
                        // form must not install. Returning here skips returnDataToParent, so
                        // packages already imported earlier in the loop stay committed but their
                        // results are not sent back.
                        if ("kdpkgs.xml".equals(metaName)) {
                            this.getView().showTipNotification(getInstallPatcherror());
                            return;
                        }
                        if (metaName.endsWith(".zip") && metaName.startsWith("dm")) {
                            this.getView().showTipNotification(getInstallPatcherror());
                            return;
                        }
                    } catch (NullPointerException nullPoint) {
                    	this.getView().showErrorNotification(getImportInfoFailed());
                        return;
                    } catch (Exception redisExcetion) {
                    	this.getView().showErrorNotification(getImportInfoFailed() + redisExcetion.getMessage());
                        return;
                    }
                    // 1.获得zip包文件
                    ZipEntry zipEntry = null;
                    // Stays null when the package has no print-model .dym entry, and is then sent
                    // to the parent as bizpageid.
                    String formId = null;
                    /** 待重建运行期元数据数据列表 */
                    List<String> formIdList = new ArrayList<>();
                    curRebuildFormId ="";
                    masterId ="";
                    pageNum ="";
                    number ="";
                    // Removing SUCCESS means it can only reappear if a rebuild for the current
                    // package succeeds; ERROR and RUNTIMEERROR from earlier packages are not
                    // cleared.
                    message.remove("SUCCESS");

                    // One transaction per package, so a failure rolls back only the metadata
                    // deployed from this package.
                    TXHandle tx = TX.required("mdl_ImportTemplatePlugin_confirm");
                    try {
                        try (InputStream inStream = cache.getInputStream(url);
                                ZipInputStream zipIn = new ZipInputStream(inStream)) {
	                        int readLength=0;
                            while ((zipEntry = zipIn.getNextEntry()) != null) {
                                // 迭代包里面的元数据
                                if (!zipEntry.isDirectory()) {
                                    String metaName = zipEntry.getName();
                                    // Separators are normalised to "/" so the later
                                    // lastIndexOf("/") finds the file name.
                                    metaName = metaName.replace(File.separator, "/");
                                    logger.info("metaName="+metaName);
                                    int len = 0;
                                    // A new 5 MiB buffer for every file entry; len restarts at
                                    // zero, so one entry's bytes never mix with another's.
                                    byte buf[] = new byte[(int)LIMITSIZ];
                                    int lastIndexOf = metaName.lastIndexOf(".");
                                    // For example, "resource/img/logo.png" gives ".png", and a
                                    // name with no dot gives "".
                                    String suffix = lastIndexOf < 0 ? "" : metaName.substring(lastIndexOf);
                                    // 轻量化表单
                                    if (metaName.endsWith("dym") || metaName.endsWith("dymx")) {
                                        // Bytes are copied one at a time until the entry's end,
                                        // which read() reports as -1.
                                        while ((readLength=zipIn.read()) != -1) {
                                            buf[len] = (byte)readLength;
                                            len++;
                                        }
                                        String content = new String(buf, 0, len, StandardCharsets.UTF_8);
                                        // Only .dym entries are deserialized and checked; .dymx
                                        // entries skip this block and are deployed using whatever
                                        // formId, page number and rebuild id the last .dym entry
                                        // in this package set, or empty values if none came
                                        // before.
                                        if (metaName.endsWith("dym")) {
                                            DcxmlSerializer serializer = new DcxmlSerializer(DeployMetadata.getDCBinder());
                                            serializer.setColloctionIgnorePKValue(true);
                                            DeployMetadata deployNew = (DeployMetadata)serializer.deserializeFromString(content, null);
                                            // Only the first design metadata of the deployment
                                            // decides the model type, number, ISV and dev type.
                                            DesignMeta meta = deployNew.getDesignMetas().get(0);
                                            String metaISV = meta.getIsv();
                                            String modelType = meta.getModelType();
                                            if(!"PrintModel".equals(modelType)){
                                                // Entries that are not print models are skipped
                                                // entirely: they are not deployed, rebuilt or
                                                // logged.
                                                continue;
                                            }
                                            pageNum = meta.getNumber();
                                            formId = deployNew.getId();
                                            String metaType = meta.getDevType();
                                            // With dev type "2" the master id is rebuilt instead
                                            // of the deployment's own id.
                                            if ("2".equals(metaType)) {
                                                masterId = deployNew.getMasterId();
                                                curRebuildFormId = masterId;
                                            } else {
                                                curRebuildFormId = formId;
                                            }
                                            // 如果导入元数据，该元数据isv为空，则进行提示并返回。
                                            if (StringUtils.isBlank(metaISV)) {
                                                // The exception is caught by the general catch
                                                // below, which rolls back the whole package and
                                                // records an ERROR naming the current rebuild id.
                                                throw new KDException(
                                                    new ErrorCode("devp_isv", String.format(
                                                        ResManager.loadKDString("当前导入页面\"%s\"的开发商标识为空，请检查。", "ImportTemplatePlugin_5", BOS_NOTEPRINT), pageNum)),
                                                    new Object[0]);
                                            }
                                        }
                                        // 2.(元数据和运行期元数据)写库
                                        MetadataDao.deployMetadata(content, bizunitId, bizAppId);
                                        // Ids are collected so rebuilding happens only after the
                                        // transaction has closed.
                                        formIdList.add(curRebuildFormId);
                                        // 元数据保存日志
                                        writeLog(formId, pageNum, content, logId);
                                    } else if (SUPPORT_FORMAT.contains(suffix)){
                                        // 图片资源
                                    	String imgPath = StringUtils.substringAfter(metaName, "resource");
                                        // Image bytes are buffered the same way and limited to the
                                        // same 5 MiB size.
                                        while ((readLength = zipIn.read()) != -1) {
                                            buf[len] = (byte)readLength;
                                            len++;
                                        }
                                        // For example, "tpl/resource/img/a.png" gives the file
                                        // name "a.png", and imgPath is everything after the first
                                        // "resource", here "/img/a.png".
                                        String resFileName = metaName.substring(metaName.lastIndexOf("/")+1,metaName.length());
                                        // Only the first len bytes are wrapped, so the unused tail
                                        // of the buffer is never uploaded.
                                        try (ByteArrayInputStream srcPicStream = new ByteArrayInputStream(buf, 0, len)) {
                                            FileItemExt newItem = new FileItemExt(resFileName, imgPath, srcPicStream);
                                            newItem.setSource(FileSource.PRINT_TPL_RESOURCE);
                                            FileServiceFactory.getImageFileService().upload(newItem);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        // The list is cleared so nothing from the failed package is rebuilt.
                        // number was reset before the transaction and is only set during rebuild,
                        // so at this point it is blank and the message names curRebuildFormId.
                        tx.markRollback();
                        formIdList.clear();
                        if (StringUtils.isNotBlank(number)) {
                            message.put("ERROR", String.format(ResManager.loadKDString("%s导入失败。","ImportTemplatePlugin_0", "bos-print-ecore"),
                            		getFormLabel()+number));
                        } else {
                        	message.put("ERROR", String.format(ResManager.loadKDString("%s导入失败。","ImportTemplatePlugin_0", "bos-print-ecore"),getFormLabel()+curRebuildFormId));
                        }
                    } catch (Exception e) {
                        // Besides ordinary failures, this branch handles the blank-ISV exception
                        // and a buffer overrun on oversized entries. As above, the message falls
                        // back to curRebuildFormId.
                        tx.markRollback();
                        formIdList.clear();
                        String retInfo = "";
                        if (StringUtils.isNotBlank(number)) {
                            retInfo = String.format(ResManager.loadKDString("%s\"导入失败。原因为：", "ImportTemplatePlugin_8", BOS_NOTEPRINT),
                            		getFormLabel()+number);
                        } else {
                            retInfo = String.format(ResManager.loadKDString("%s\"导入失败。原因为：", "ImportTemplatePlugin_8", BOS_NOTEPRINT),
                            		getFormLabel()+curRebuildFormId);
                        }
                        message.put("ERROR", retInfo + e.getMessage());
                    } finally {
                        // Runs on success and on both failure paths, so the transaction is always
                        // closed before the rebuild step.
                        tx.close();
                    }
                    // 3.重建运行期元数据
                    MetadataDao.clearSubRuntimeMeta(formIdList);
                    // Each id is rebuilt on its own: one failure sets RUNTIMEERROR but the
                    // remaining ids are still rebuilt, and any success sets SUCCESS.
                    for (String rbFormId : formIdList) {
                        try {
                            MetadataDao.rebuildRuntimeMetaById(rbFormId);
                            // number holds the number of the most recently rebuilt form and is
                            // reported as bizpagenumber.
                            number = MetadataDao.getNumberById(rbFormId);
                            message.put("SUCCESS", getImpSuccess());
                        } catch (Exception runtimeException) {
                            String retInfo = "";
                            if (StringUtils.isNotBlank(number)) {
                                retInfo = String.format(ResManager.loadKDString("%s\"导入失败。构建运行期元数据失败：", "ImportTemplatePlugin_9", BOS_NOTEPRINT),
                                		getFormLabel()+number);
                            } else {
                                retInfo = String.format(ResManager.loadKDString("%s\"导入失败。构建运行期元数据失败：", "ImportTemplatePlugin_9", BOS_NOTEPRINT),
                                		getFormLabel()+curRebuildFormId);
                            }
                            message.put("RUNTIMEERROR", retInfo + runtimeException.getMessage());
                        }
                    }
                    // These are overwritten for each package, so the parent sees the values from
                    // the last package processed.
                    message.put(BIZAPPID, bizAppId);
                    message.put(BIZUNITID, bizunitId);
                    message.put("bizpageid", formId);
                    message.put("bizpagenumber", number);
                    // An application log entry is added only when at least one form in this
                    // package was rebuilt.
                    if (message.containsKey("SUCCESS")) {
                		AppLogInfo appLogInfo = new AppLogInfo();
                    	appLogInfo.setUserID(Long.parseLong(RequestContext.get().getUserId()));// 操作人的ID
                    	appLogInfo.setOrgID(RequestContext.get().getOrgId());// 操作人所属组织的ID
                    	appLogInfo.setClientIP(RequestContext.get().getLoginIP());// 客户端的IP地址
                    	appLogInfo.setOpTime(new Date());// 操作发生的时间
                    	// 应用id 必填
                    	DynamicObject bizApp = BusinessDataServiceHelper.loadSingleFromCache("bos_devportal_bizapp",
                    			new QFilter[] {new QFilter("number", "=", this.getView().getFormShowParameter().getAppId())});
                    	// The application is looked up by the number given as the show parameter's
                    	// app id, and its primary key is logged.
                    	appLogInfo.setBizAppID(String.valueOf(bizApp.getPkValue()));// 业务所属应用的ID，必填
                    	// 元数据id 必填
                    	DynamicObject bizObj = BusinessDataServiceHelper.loadSingleFromCache("bos_entityobject",
                    			new QFilter[] {new QFilter("number", "=", "bas_manageprinttpl")});
                    	// The business object recorded is always the one numbered
                    	// bas_manageprinttpl, whatever form was imported.
                    	appLogInfo.setBizObjID(String.valueOf(bizObj.getPkValue()));// 日志所属业务对象的ID，必填
                    	appLogInfo.setClientType(RequestContext.get().getClient());//操作客户端的类型，如PC客户端，移动客户端，控制台等
                    	appLogInfo.setOpName(ResManager.loadKDString("导入", "ImportTemplatePlugin_11", BOS_NOTEPRINT));//操作名称
                    	appLogInfo.setOpDescription(ResManager.loadKDString("导入成功", "ImportTemplatePlugin_12", BOS_NOTEPRINT));
                    	LogServiceHelper.addLog(appLogInfo);
                    }
                }
            }
            // 4.返回导入数据
            this.getView().returnDataToParent(message);
            // Data is returned only after every cached package has been processed without an early
            // return, and then this form closes.
            this.getView().close();
            return;
        }
        // Reached only when the page cache held no uploaded package entries.
        this.getView().showTipNotification(this.getEmpty());
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent e) {
        // Null return data, for example when the child form is closed without a choice, changes
        // nothing.
        Map<String, String> ret = (Map<String, String>)e.getReturnData();
        if (ret != null) {
            if ("chooseunitcallback".equals(e.getActionId())) {
                String bizUnitId = ret.get("id");
                String bizUnitName = ret.get("name");
                // The chosen unit's id fills the bizunitid field and its name fills
                // importposition.
                this.getModel().setValue(BIZUNITID, bizUnitId);
                this.getModel().setValue(IMPORTPOSITION, bizUnitName);
            }
        }
    }

    /**
     * 写日志
     */
    private void writeLog(String formId, String formNumber, String content, long logId) {
        // Log failures are caught and only logged, so they never roll back or stop the import that
        // called this method.
        try {
            MetadataLogService logService = ServiceFactory.getService(MetadataLogService.class);
            logService.addMetaLog(formId, formNumber, content, MetaLogType.PageImport.getValue(), logId,
                MetaType.Form.getValue());
        } catch (Exception e) {
            logger.error("保存元数据日志失败，err：" + ExceptionUtils.getExceptionStackTraceMessage(e));
        }
    }

}
