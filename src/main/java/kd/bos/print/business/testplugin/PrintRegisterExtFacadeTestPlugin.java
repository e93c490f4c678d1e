/*
 * Form plugin whose static block registers TestLogPrintServiceFacade as the print service facade
 * once, when this class is first loaded.
 */
package kd.bos.print.business.testplugin;

import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.print.api.facade.FacadeClassType;
import kd.bos.print.api.facade.PrtFacadeFactory;

public class PrintRegisterExtFacadeTestPlugin extends AbstractFormPlugin{

    static {
        PrtFacadeFactory.register(FacadeClassType.PRINT_SERVICE,
                TestLogPrintServiceFacade.class.getName());
    }

}
