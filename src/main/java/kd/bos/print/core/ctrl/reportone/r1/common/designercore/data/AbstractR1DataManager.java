/*
 * Abstract contract for the designer's data side: subclasses say whether report parameters are
 * supported, hold the raw parameter list and map a data type string to an icon.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.designercore.data;

import java.util.List;

import javax.swing.Icon;

/**
 * 设计器的数据管理：报表参数与数据类型图标
 */
public abstract class AbstractR1DataManager {

	public abstract boolean isSupportReportParams();

	public abstract void setReportParams(List params);

	public abstract List getReportParams();

	public abstract Icon getDataTypeIcon(String type);
}
