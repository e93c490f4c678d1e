/*
 * Data manager for print designs that declares report parameters unsupported: setting them is
 * ignored, reading them gives null, and no data type has an icon.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.designer.data;

import java.util.List;

import javax.swing.Icon;

import kd.bos.print.core.ctrl.reportone.r1.common.designercore.data.AbstractR1DataManager;

public class R1PrintDataManager extends AbstractR1DataManager {

	@Override
	public boolean isSupportReportParams() {
		return false;
	}

	@Override
	public void setReportParams(List params) {		
	}
	
	@Override
	public List getReportParams() {
		return null;
	}

	@Override
	public Icon getDataTypeIcon(String type) {
		return null;
	}
}
