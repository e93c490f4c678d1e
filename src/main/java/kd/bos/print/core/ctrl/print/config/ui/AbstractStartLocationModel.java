/*
 * Base for config models that keep a pair of start values per item in a map that subclasses fill,
 * read and write back.
 */
package kd.bos.print.core.ctrl.print.config.ui;

import java.util.HashMap;
import java.util.Map;

import kd.bos.print.core.ctrl.print.config.IConfigModel;


public abstract class AbstractStartLocationModel implements IConfigModel{
	
	protected Map <Object , float[]> startContent = new HashMap <Object , float[] >();
	
	public abstract Object copy();
	
	/**
	 * An item with no entry yields a new {0,0} pair, which is not put into the map, so later reads
	 * create another pair.
	 */
	public float[] getStartValues(String item){
		Object value = startContent.get(item);
		if(value==null){
			value = new float[]{0,0};
		}
		return (float[])value;
	}
	
	protected void save(){
		
	}
	
	public void setStartValues(Object item,float[] values){
		startContent.put(item,values);
	}
	
	public Map getStartContent(){
		return startContent;
	}

	public String getUIExplain() {
		return null;
	}
	
}
