/*
 * List plugin that, before a form operation runs, stores a JSON extParam with removemargin and
 * turnoffpaging both set to true in the operation's option variables.
 */
package kd.bos.print.business.testplugin;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.list.plugin.AbstractListPlugin;

public class PrintExtParamTestPlugin extends AbstractListPlugin {
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // Only DefaultDynamicFormOperate sources expose the option written below; any other source
        // is left untouched.
        if(!(args.getSource() instanceof DefaultDynamicFormOperate)){
            return;
        }
        DefaultDynamicFormOperate source = (DefaultDynamicFormOperate)args.getSource();
        OperateOption option = source.getOption();
        Map<String,Object> extParam = new HashMap<>();
        extParam.put("removemargin",true);
        extParam.put("turnoffpaging",true);//关闭分页
        option.setVariableValue("extParam", SerializationUtils.toJsonString(extParam));
    }
}
