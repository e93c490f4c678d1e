/*
 * Base for config models that gives installManager an empty body and getID a null result, and
 * leaves copy to each subclass.
 */
package kd.bos.print.core.ctrl.print.config.ui;

import kd.bos.print.core.ctrl.print.config.IConfigModel;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;


public abstract class AbstractConfigModel implements IConfigModel{

	public void installManager(PrintJobConfig manager) {
		
	}

	public String getID() {
		return null;
	}
	
	public abstract Object copy();
	
}
