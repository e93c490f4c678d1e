/*
 * Looks up old-style print templates, which are form design records whose model type is
 * PrintModel. exists and loadSingleFromCache query the cached bos_formmeta records by id and model
 * type. findOldPrintMetadata instead reads the form metadata itself and returns it only when it is
 * a PrintMetadata, otherwise null.
 */
package kd.bos.print.business.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.PrintMetadata;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 旧套打模板：设计元数据中模型类型为 PrintModel 的页面
 */
public class OldPrintTemplateUtil {
	private static final String FORM_META = "bos_formmeta";
	private static final String PRINT_MODEL = "PrintModel";

	public static boolean exists(Object tplId) {
		// A null id gives false without running a query.
		return tplId != null && loadSingleFromCache(tplId.toString()) != null;
	}

	public static PrintMetadata findOldPrintMetadata(String tplId) {
		AbstractMetadata meta = MetadataDao.readMeta(tplId, MetaCategory.Form);
		return meta instanceof PrintMetadata ? (PrintMetadata) meta : null;
	}

	/** 模板页面的设计信息：number、name、modeltype、isv... */
	public static DynamicObject loadSingleFromCache(String tplId) {
		return BusinessDataServiceHelper.loadSingleFromCache(FORM_META,
				new QFilter[] { new QFilter("id", "=", tplId), new QFilter("modeltype", "=", PRINT_MODEL) });
	}
}
