/*
 * Contract between widget execution and data lookup: a swappable data helper answers field,
 * row-count and context questions, and widgets are marked once output.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine;

import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.data.field.Field;

/**
 * 控件执行时取数的帮助接口
 */
public interface IWidgetExecuteHelper {

	IDataHelper getDataHelper();

	void setDataHelper(IDataHelper dataHelper);

	/** 标记控件已输出 */
	void markOutputId(IPrintWidget widget);

	interface IDataHelper {
		Field getFieldValue(String ds, String field);

		boolean isContextRelative();

		int getRowsCount(String ds);

		/** 不指定数据源的图片字段：字段值是字节时返回它 */
		default byte[] getImageByte(String field) {
			// Passes a null data source; any value that is not a byte array, including a missing
			// field, gives null.
			Field f = getFieldValue(null, field);
			Object v = f == null ? null : f.getValue();
			return v instanceof byte[] ? (byte[]) v : null;
		}
	}
}
