/*
 * Keeps print-design extras in generic property bags, each under a fixed key. The long-page
 * head/footer model goes into a page's extend properties, and the data sort list goes into a
 * DataExtend.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.designer.model;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.reportone.r1.common.designercore.data.DataExtend;
import kd.bos.print.core.ctrl.reportone.r1.print.common.headfooter.LongPageModeHeadFooterModel;
import kd.bos.print.core.model.designer.IR1Page;

public class R1PrintModelHelper {

	public static final String Key_PrintInfo = "pi";

	public static final String Key_HeadFooter = "headFooterOfLongPageMode";

	public static final String Key_Data_Sort = "dataExtend_sorts";

	/**
	 * 长页打印头尾信息保存在page的extendProperty里面。
	 */
	public static LongPageModeHeadFooterModel getHeadFooterOfLongPageMode(
			IR1Page page) {
		return (LongPageModeHeadFooterModel) page
				.getExtendProperty(Key_HeadFooter);
	}

	public static void setHeadFooterOfLongPageMode(IR1Page page,
			LongPageModeHeadFooterModel hfm) {
		page.setExtendProperty(Key_HeadFooter, hfm);
	}

	/**
	 * Creates and stores an empty list on first access, so sort entries that callers add to the
	 * returned list stay on ext.
	 */
	public static List getDataSorts(DataExtend ext) {
		List result = (List) ext.getProperty(Key_Data_Sort);
		if (result == null) {
			result = new ArrayList();
			ext.setProperty(Key_Data_Sort, result);
		}
		return result;
	}
}
