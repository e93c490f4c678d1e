/*
 * Exposes print-job settings to callers by method name instead of by direct calls. invokeGet
 * matches the name against a fixed set of strings and returns the value of the matching private
 * getter, with ints and doubles boxed. invokeSet accepts only "setAttributeManager" and
 * "setVariantParser". An unmatched name in either method throws PrintException with code "-1".
 * Most getters read through the PrintJobConfig held in attributeManager, so setAttributeManager
 * must run first; otherwise they fail with NullPointerException. The exceptions are getScaleX,
 * getScaleY and getAttributeManager.
 */
package kd.bos.print.core.model.ui.component;

import javax.print.attribute.PrintRequestAttributeSet;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.print.core.ctrl.print.IVariantParser;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.printjob.IPrintJob;
import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.exception.PrintException;
import kd.bos.print.core.model.ui.IPaintFilter;

public class PainterInfoProxy {

	/**
	 * Source of every job value served here; null until invokeSet("setAttributeManager", ...) is
	 * called.
	 */
	private PrintJobConfig attributeManager;
	/**
	 * Cached variant parser, filled lazily by getVariantParser or set directly through invokeSet.
	 */
	IVariantParser parser;
	
	public Object invokeGet(String methodName){

			if(StringUtils.equals(methodName, "getScaleX"))
				return getScaleX();
			if(StringUtils.equals(methodName, "getScaleY"))
				return getScaleY();
			if(StringUtils.equals(methodName, "getAttributeManager"))
				return getAttributeManager();
			if(StringUtils.equals(methodName, "getDefaultVariantParser"))
				return getDefaultVariantParser();
			if(StringUtils.equals(methodName, "getVariantParser"))
				return getVariantParser();
			if(StringUtils.equals(methodName, "getNumberOfPages"))
				return getNumberOfPages();
			
			if(StringUtils.equals(methodName, "getPaintFilter"))
				return getPaintFilter();
			
			if(StringUtils.equals(methodName, "getHeaderAlign"))
				return getHeaderAlign();
			
			if(StringUtils.equals(methodName, "getFooterAlign"))
				return getFooterAlign();
			
			if(StringUtils.equals(methodName, "getPrintRequestAttributeSet"))
				return getPrintRequestAttributeSet();
			
			if(StringUtils.equals(methodName, "getPrintJob"))
				return getPrintJob();
			
			if(StringUtils.equals(methodName, "getCenterAlign"))
				return getCenterAlign();
			
			// Reached when the name matches none of the supported getters; matching is exact and
			// case-sensitive.
			throw new PrintException("-1", "can not find method");
	}
	
	public void invokeSet(String methodName, Object setVal){
		
		if(StringUtils.equals(methodName, "setAttributeManager"))
			setAttributeManager((PrintJobConfig)setVal);
		else if(StringUtils.equals(methodName, "setVariantParser"))
			setVariantParser((IVariantParser)setVal);
		else
			throw new PrintException("-1", "can not find method");
	}
	
	private IPrintJob getPrintJob() {
		return this.getAttributeManager().getPrintJob();
	}
	
	private int getCenterAlign(){
		return this.getAttributeManager().getPageSetupModel().getCenterAlign();
	}
	
	private PrintRequestAttributeSet getPrintRequestAttributeSet(){
		
		return this.getAttributeManager().getPrintRequestAttributeSet();
	}

	private int getHeaderAlign(){
		return this.getAttributeManager().getHeaderAlign();
	}
	private int getFooterAlign(){
		return this.getAttributeManager().getFooterAlign();
	}
	private void setAttributeManager(PrintJobConfig attributeManager) {
		this.attributeManager = attributeManager;
	}

	private double getScaleX() {
		// With no configuration set, both axes report a neutral scale of 1.
		if(attributeManager == null)
			return 1;
		// getScaleX and getScaleY compute the same value, so the zoom is always uniform on both
		// axes.
		return KDPrinterUtils.getZoomScaleInfo(attributeManager.getPrintRequestAttributeSet());
	}

	private double getScaleY() {
		if(attributeManager == null)
			return 1;
		return KDPrinterUtils.getZoomScaleInfo(attributeManager.getPrintRequestAttributeSet());
	}
	
	private PrintJobConfig getAttributeManager(){
		return this.attributeManager;
	}
	
	private IVariantParser getDefaultVariantParser(){
		return this.attributeManager.getPrinter().getDefaultVariantParser();
	}
	
	private IVariantParser getVariantParser(){
		// Fetched from the printer only on first use and then reused. Setting the parser to null
		// makes the next call fetch it again.
		if(this.parser == null){
			this.parser = this.attributeManager.getPrinter().getVariantParser();
		}
		
		return this.parser;
	}
	
	private void setVariantParser(IVariantParser parser){
		this.parser = parser;
	}

	private int getNumberOfPages() {
		return this.attributeManager.getPrinter().getPrintJob().getPageCount2();
	}
	
	private IPaintFilter getPaintFilter(){
		return this.attributeManager.getPrinter().getPaintFilter();
	}
}
