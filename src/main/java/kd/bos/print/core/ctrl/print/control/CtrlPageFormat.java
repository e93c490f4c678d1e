/*
 * A PageFormat subtype handed to printers; setPainterInfo accepts painter info but stores nothing.
 */
package kd.bos.print.core.ctrl.print.control;

import java.awt.print.PageFormat;

import kd.bos.print.core.model.ui.component.PainterInfo;

/**
 * 打印机用的页面格式；纸张绘制时自带绘制信息（Paper.getPainterInfo），这里不另存
 */
public class CtrlPageFormat extends PageFormat {

	public void setPainterInfo(PainterInfo painterInfo) {
	}
}
