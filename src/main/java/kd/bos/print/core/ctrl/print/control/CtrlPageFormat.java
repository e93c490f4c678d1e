package kd.bos.print.core.ctrl.print.control;

import java.awt.print.PageFormat;

import kd.bos.print.core.model.ui.component.PainterInfo;

/**
 * 带绘制信息的页面格式
 */
public class CtrlPageFormat extends PageFormat {
	private PainterInfo painterInfo;

	public void setPainterInfo(PainterInfo painterInfo) {
		this.painterInfo = painterInfo;
	}
}
