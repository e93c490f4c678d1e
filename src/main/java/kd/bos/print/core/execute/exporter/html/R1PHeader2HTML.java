/*
 * HTML converter for headers, footers and any widget without a dedicated converter. Containers go
 * through the parent's child output, and every other widget yields empty content.
 */
package kd.bos.print.core.execute.exporter.html;

import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidgetContainer;

/**
 * 页眉页脚转为 html，也是没有专门转换类的控件的转换类：容器输出子控件，其它只输出所占的区域
 */
public class R1PHeader2HTML extends ContainerNode2HTML {

	@Override
	protected String exportSpecial(IPrintWidget widget) {
		return widget instanceof IPrintWidgetContainer ? super.exportSpecial(widget) : "";
	}
}
