/*
 * Keeps a triple of adjustment values for each printer in a map, loaded from the stored
 * paper-adjust property when the model is built and written back by save through toString. The
 * stored text lists entries as name,x,y[,z] separated by colons. Any colon inside a name is
 * written as REPLACER so that it does not split entries. The copy, createXmlTrans, set and
 * setDefault methods do nothing or return null.
 */
package kd.bos.print.core.ctrl.print.config.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import kd.bos.print.core.ctrl.print.PropertyConfig;
import kd.bos.print.core.ctrl.print.config.IConfigModel;
import kd.bos.print.core.ctrl.print.config.IXmlTranslate;


public class PaperAdjustModel extends AbstractConfigModel{
	
	private Map <String , Object> adjustContent = new HashMap <String , Object>();
	
	public PaperAdjustModel(){
		String config = PropertyConfig.getPaper_Adjust();
		load(config);
	}
	private void load(String config){
		adjustContent.clear();
		if(config == null || config.equals("")) 	return;
		StringTokenizer st = new StringTokenizer(config,":");
		while (st.hasMoreTokens()){
			String oneConfig = st.nextToken();
			StringTokenizer stOne = new StringTokenizer(oneConfig,",");
			String key = stOne.nextToken();
			// Each entry needs a key and two numbers: a missing token throws
			// NoSuchElementException and text that is not a number throws NumberFormatException. z
			// stays 0 when absent.
			float x = Float.parseFloat(stOne.nextToken());
			float y = Float.parseFloat(stOne.nextToken());
			float z = 0;
			if(stOne.hasMoreTokens())
				 z = Float.parseFloat(stOne.nextToken());
			key = key.replaceAll(REPLACER, ":");
			adjustContent.put(key,new float[]{x,y,z});
		}
	}
	
	public void save(){
		PropertyConfig.setPaper_Adjust(toString());
	}
	
	final public static String REPLACER = "!!";
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		Iterator it = adjustContent.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry = (Map.Entry)it.next();
			String printer = (String) entry.getKey();
			float[] values = (float[]) entry.getValue();
			float x = values[0];
			float y = values[1];
			float z = values[2];
			// Entries with y and z both 0 are skipped, so x alone never survives a save. For
			// example, {1.5,0,0} is dropped and {1,2,0} becomes name,1.0,2.0,0.0: with a trailing
			// colon.
			if(y==0 && z ==0) continue;
			printer = printer.replaceAll(":",REPLACER);
			sb.append(printer).append(",").append(x).append(",").append(y).append(",").append(z);
			sb.append(":");
		}
		return sb.toString();
	}
	

	@Override
	public Object copy() {
		return null;
	}

	@Override
	public IXmlTranslate createXmlTrans() {
		return null;
	}

	@Override
	public void set(IConfigModel from) {
	}

	
	@Override
	public void setDefault() {
		
	}
	
	/**
	 * An unknown printer gets a new {1,0,0} triple, which is not stored in the map.
	 */
	public float[] getAdjustValues(String item){
		Object value = adjustContent.get(item);
		if(value==null)
			value = new float[]{1f,0f,0f};
		return (float[])value;
	}
	
	/**
	 * Enabled only when the third value equals exactly 1.
	 */
	public boolean isEnableAdjust(String item){
		float[] values =(float[]) adjustContent.get(item);
		if(values==null)
			return false;
		return values[2]==1f;
	}
	
	
	public Map getAdjustContent(){
		return adjustContent;
	}
	public void setAdjustContent(Map content){
		adjustContent = content;
	}
}
