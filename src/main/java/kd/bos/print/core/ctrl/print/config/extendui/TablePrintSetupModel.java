/*
 * Extends the shared print configuration model with a print content choice, a single-job flag and
 * a use flag, and hands itself to its own XML translator. setDefault and reset run the parent's
 * handling first and then restore only the content choice; the single-job and use flags keep their
 * values.
 */
package kd.bos.print.core.ctrl.print.config.extendui;

import kd.bos.print.core.ctrl.print.config.IXmlTranslate;
import kd.bos.print.core.ctrl.print.config.ui.PrintConfigModel;

public class TablePrintSetupModel extends PrintConfigModel{
	public static final int AREA = 0;
	public static final int ALL = 1;
	public static final int CURRENTSHEET = 2;
	/**
	 * A new model starts with CURRENTSHEET, and setDefault and reset restore it, so changing
	 * DEFAULT changes all three.
	 */
	public static final int DEFAULT = CURRENTSHEET;
	private int printContentType = DEFAULT;
	private boolean isUseField = true;
	
	public void setDefault() {
		super.setDefault();
		printContentType = DEFAULT;
	}
	
	private boolean isSinglePrintjobField = false;
	
	public void setSinglePrintJob(boolean isSinglePrintjob){
		isSinglePrintjobField = isSinglePrintjob;
	}
    
	public boolean isSinglePrintJob(){
		return isSinglePrintjobField;
	}
	
	public void setPrintContentType(int area){
		this.printContentType = area;
	}
	
	public void reset(){
		super.reset();
		printContentType = DEFAULT;
	}
	
	public int getPrintContentType(){
		return printContentType;
	}
	
	public IXmlTranslate createXmlTrans() {
		return new TablePrintSetupModelXmlTrans(this);
	}

	public boolean isUse() {
		return isUseField;
	}
	public void setUse(boolean isUse) {
		this.isUseField = isUse;
	}
}
