/*
 * Builds the data provider for R1 print. Of the four parameters only entityType reaches the
 * BillDataProvider constructor.
 */
package kd.bos.form.plugin.print;

import com.kingdee.bos.ctrl.reportone.r1.print.data.IPrintDataProvider;

import kd.bos.entity.MainEntityType;
import kd.bos.metadata.form.PrintMetadata;
import kd.bos.print.business.BillDataProvider;

/**
 * 套打（R1）操作的帮助
 */
public class OldPrintOperationHelper {

	/** 套打的取数：实体的单据按主键取出，表头字段与分录行 */
	public static IPrintDataProvider createDataProvider(String type, String pageId, MainEntityType entityType,
			PrintMetadata printMeta) {
		return new BillDataProvider(entityType);
	}
}
