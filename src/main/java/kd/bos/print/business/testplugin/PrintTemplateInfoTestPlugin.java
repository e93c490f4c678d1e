/*
 * Print plugin that fills text widgets with details of the print template chosen for the current
 * user and form. afterLoadData looks up the PrintTemplateInfo by user id and form id when the
 * loaded data source is the main one, and keeps it in the printTpl field. afterOutputWidget later
 * reads that field and, for the widget keys formId, printerId, printLang, userSettingTplId and
 * tplList, outputs the matching value as text. The field is the state shared between the two
 * events, so it must be set by a data load before widgets are output, or they keep their own
 * values.
 */
package kd.bos.print.business.testplugin;

import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.print.core.data.datasource.DsType;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.plugin.AbstractPrintPlugin;
import kd.bos.print.core.plugin.event.AfterLoadDataEvent;
import kd.bos.print.core.plugin.event.AfterOutputWidgetEvent;
import kd.bos.template.orgctrl.model.PrintTemplateInfo;
import kd.bos.template.orgctrl.model.TemplateInfo;
import kd.bos.template.orgctrl.service.PrintTemplateServiceFactory;

public class PrintTemplateInfoTestPlugin extends AbstractPrintPlugin {

    /**
     * Null means no template is known, in which case afterOutputWidget changes nothing.
     */
    private PrintTemplateInfo printTpl;

    @Override
    public void afterOutputWidget(AfterOutputWidgetEvent evt) {
        super.afterOutputWidget(evt);
        String key = evt.getWidgetKey();
        if (null == printTpl) {
            return;
        }
        if ("formId".equals(key)) {
            // Each missing value prints as an empty string instead of the text "null".
            evt.setOutputValue(new TextField(null == printTpl.getFormId() ? "" : printTpl.getFormId()));
        } else if ("printerId".equals(key)) {
            // The printer id is not a string, so it is converted with String.valueOf.
            evt.setOutputValue(new TextField(null == printTpl.getPrinterId() ? "" : String.valueOf(printTpl.getPrinterId())));
        } else if ("printLang".equals(key)) {
            evt.setOutputValue(new TextField(null == printTpl.getPrintLang() ? "" : printTpl.getPrintLang()));
        } else if ("userSettingTplId".equals(key)) {
            evt.setOutputValue(new TextField(null == printTpl.getUserSettingTplId() ? "" : printTpl.getUserSettingTplId()));
        } else if ("tplList".equals(key)) {
            List<TemplateInfo> tplList = printTpl.getTplList();
            StringBuilder sb = new StringBuilder();
            if (!CollectionUtils.isEmpty(tplList)) {
                // Entries are numbered from 1; two templates give two lines starting "1   tplId："
                // and "2   tplId：", each ending with a newline.
                int i = 0;
                for (TemplateInfo info : tplList) {
                    i++;
                    sb.append(i).append("   ").append("tplId：").append(info.getId())
                            .append("   ").append("tplName：").append(info.getName())
                            .append("   ").append("tplType：").append(info.getType())
                            .append("   ").append("\n");
                }
            }
            // A null or empty template list outputs empty text.
            evt.setOutputValue(new TextField(sb.toString()));
        }
    }

    public void afterLoadData(AfterLoadDataEvent evt) {
        Long userId = Long.valueOf(RequestContext.get().getUserId());
        String formId = null;
        PrtDataSource dataSource = evt.getDataSource();
        if (null != dataSource) {
            DsType dsType = dataSource.getDsType();
            // Only the main data source supplies a form id; other sources leave formId null, so no
            // lookup is made and any stored template stays as it was.
            if (DsType.MAIN == dsType) {
                MainDataSource source = (MainDataSource) dataSource;
                formId = source.getFormId();
            }
        }
        if (null != formId) {
            PrintTemplateInfo printTemplate = PrintTemplateServiceFactory.getService().getPrintTemplate(userId, formId);
            this.setPrintTpl(printTemplate);
        }
    }

    public PrintTemplateInfo getPrintTpl() {
        return printTpl;
    }

    public void setPrintTpl(PrintTemplateInfo printTpl) {
        this.printTpl = printTpl;
    }
}
