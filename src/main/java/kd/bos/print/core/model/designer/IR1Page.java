/*
 * Design page that adds a key-value store of extra properties on top of IReportObject's id,
 * position and size.
 */
package kd.bos.print.core.model.designer;

import kd.bos.print.core.model.designer.common.IReportObject;

/**
 * 设计页：扩展属性里保存长页打印的页眉页脚等
 */
public interface IR1Page extends IReportObject {

	Object getExtendProperty(String key);

	void setExtendProperty(String key, Object value);
}
