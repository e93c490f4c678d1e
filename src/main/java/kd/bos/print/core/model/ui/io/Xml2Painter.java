package kd.bos.print.core.model.ui.io;

import java.util.Map;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.model.ui.component.IDecorate;
import kd.bos.print.core.model.ui.component.LineBorder;

public class Xml2Painter {

	private Map styles;
	public Xml2Painter(Map styles)
	{
		this.styles = styles; 	
	}
	
	private IDecorate parseLineDecorate(String decorate)
	{
		LineBorder lineBorder = null;
		int index = decorate.indexOf(":");
		String name = null, type = null;
		if ( index >= 0 )
		{
			name = decorate.substring(0,index);
			type = decorate.substring(index+1);
		}		
		if ( LineBorder.getName().equals(name) )
		{
			lineBorder = new LineBorder();
			lineBorder.setType(Integer.parseInt(type));
		}		
		return lineBorder;
	}
	
	public Object getObject(String Id)
	{
		return styles != null ? styles.get(Id) : null;
		
	}
	
	private Style getStyle(String styleID)
	{
		return styles != null ? (Style)styles.get(styleID) : null;
	}
}
