/*
 * Loads start offsets for each printer from the stored paper-location property into the inherited
 * map when built, and writes them back with save. Entries have the form name,x,y, are separated by
 * colons, and any colon inside a name is written as PaperAdjustModel.REPLACER. The remaining
 * config-model methods are empty or return null.
 */
package kd.bos.print.core.ctrl.print.config.ui;

import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import kd.bos.print.core.ctrl.print.PropertyConfig;
import kd.bos.print.core.ctrl.print.config.IConfigModel;
import kd.bos.print.core.ctrl.print.config.IXmlTranslate;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;


public class PaperStartLocationModel extends AbstractStartLocationModel {
	
	public PaperStartLocationModel(){
		load();
	}
	
	private void load(){
		String config = PropertyConfig.getPaper_Location();
		startContent.clear();
		if(config == null || config.equals(""))return;
		StringTokenizer st = new StringTokenizer(config,":");
		while (st.hasMoreTokens()){
			String oneConfig = st.nextToken();
			int yStart = oneConfig.lastIndexOf(',');//打印机名可含逗号，x、y取最后两段
			// For example, HP,Laser,3.0,4.0 gives the key HP,Laser, x 3 and y 4. An entry with
			// fewer than two commas makes substring throw StringIndexOutOfBoundsException.
			int xStart = oneConfig.lastIndexOf(',', yStart - 1);
			String key = oneConfig.substring(0, xStart);
			key = key.replaceAll(PaperAdjustModel.REPLACER, ":");
			float x = Float.parseFloat(oneConfig.substring(xStart + 1, yStart));
			float y = Float.parseFloat(oneConfig.substring(yStart + 1));
			startContent.put(key,new float[]{x,y});
		}
	}
	
	public void save(){
		PropertyConfig.setPaper_Location(toSaveString());
	}
	
	private String toSaveString(){
		StringBuilder sb = new StringBuilder();
		Iterator it = startContent.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry = (Map.Entry)it.next();
			String printer = (String) entry.getKey();
			float[] values = (float[]) entry.getValue();
			float x = values[0];
			float y = values[1];
			// 0,0 pairs are not written, because getStartValues already returns that default for
			// absent items.
			if(x==0&&y==0)continue;
			printer = printer.replaceAll(":",PaperAdjustModel.REPLACER);
			sb.append(printer).append(",").append(x).append(",").append(y);
			sb.append(":");
		}
		return sb.toString();
		
	}

	public Object copy() {
		return null;
	}

	public IXmlTranslate createXmlTrans() {
		return null;
	}

	public void set(IConfigModel from) {
	}

	public void setDefault() {
	}

	public String getID() {
		return null;
	}

	public void installManager(PrintJobConfig manager) {
	}

}
