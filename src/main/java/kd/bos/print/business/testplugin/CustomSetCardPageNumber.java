/*
 * List plugin whose only content is a static block that registers CustomSetCardPageNumberFacade as
 * the print service facade when this class is loaded.
 */
package kd.bos.print.business.testplugin;

import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.print.api.facade.FacadeClassType;
import kd.bos.print.api.facade.PrtFacadeFactory;

public class CustomSetCardPageNumber extends AbstractListPlugin{
	
	static {
		PrtFacadeFactory.register(FacadeClassType.PRINT_SERVICE,"kd.bos.print.business.testplugin.CustomSetCardPageNumberFacade");
	}
}
