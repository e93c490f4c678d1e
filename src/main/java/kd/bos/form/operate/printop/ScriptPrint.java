/*
 * Creates a script print job for the record open in a form or mobile bill view. invokeOperation
 * rejects list and report views and gathers primary keys. When the bill parameter holds a print
 * condition, it loads only the records that meet it: with none it stops, with only some it asks
 * the user to confirm, and on the message-box callback it keeps the matching keys. It then takes
 * the template from setTemplatePkId or from PrintPriorityHelper, creates one job for the model's
 * current record, and after a successful job updates the print count field for that record.
 */
package kd.bos.form.operate.printop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.PKFieldProp;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.IMobileView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.form.plugin.print.PrintOperationHelper;
import kd.bos.list.IListView;
import kd.bos.list.IMobileListView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.param.ParameterReader;
import kd.bos.report.IReportView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.PrintServiceHelper;
import kd.bos.servicehelper.print.PrintPriorityHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 脚本打印
 */
public class ScriptPrint extends DefaultDynamicFormOperate{

	private static Log log = LogFactory.getLog(ScriptPrint.class);
	/**
	 * Template set by calling code through setTemplatePkId; when empty, invokeOperation fills it
	 * from PrintPriorityHelper, and later calls on the same instance reuse it.
	 */
	private Object templatePkId;
	
	public void setTemplatePkId(Object templatePkId) {
		this.templatePkId = templatePkId;
	}
	
	/**
	 * Always reports that the operation needs selected data.
	 */
	public boolean needSelectData() {
		return true;
	}
	@Override
	protected OperationResult invokeOperation() {
		// The base operation runs first and its result is reused; for list and report views it is
		// returned unchanged after an error notification.
		OperationResult result = super.invokeOperation();
		// 不支持列表/报表
		if ((this.getView() instanceof IListView) || (this.getView() instanceof IReportView)) {
			this.getView().showErrorNotification(ResManager.loadKDString("脚本打印暂不支持列表。", "ScriptPrint_0", "bos-noteprint"));
			return result;
		}
		// 获取参数
		List<Object> pkIds = this.getPKIds();
		String entityTypeId = getEntityTypeId();
		if(pkIds.isEmpty()){
			this.getView().showErrorNotification(ResManager.loadKDString("打印单据内容为空。", "ScriptPrint_1", "bos-noteprint"));
			result.setSuccess(false);
			return result;
		}
		// True when this call comes back from the message box, that is, after the user has
		// answered the confirmation shown below.
		boolean isConfirm = "MessageCallBackType".equals(this.getParameter().get("sourceName"));

        // The bill parameter can supply a serialized print condition (printconditionvalue) and its
        // display name (printcondition); without a condition value every key passes.
        DynamicObject obj = ParameterReader.getBillParameter(entityTypeId);
        String printcondition = null, printconditionname = null;
        if (obj != null) {
            printcondition = obj.getString("printconditionvalue");
            printconditionname = obj.getString("printcondition");
        }
        if (StringUtils.isNotBlank(printcondition)) {
            FilterCondition filterCondition = SerializationUtils.fromJsonString(printcondition, FilterCondition.class);
            MainEntityType dt = EntityMetadataCache.getDataEntityType(entityTypeId);
            FilterBuilder filterBuilder = new FilterBuilder(dt, filterCondition, true);
            // buildFilter must run before getQFilter; when getQFilter returns null, no filtering
            // is done and every key passes.
            filterBuilder.buildFilter(true);
            QFilter qfFormBillParameter = filterBuilder.getQFilter();
            if (qfFormBillParameter != null) {
                // The condition is combined with an "in" filter on the selected keys, so only
                // selected records that meet the condition are loaded.
                QFilter filters[] = new QFilter[] { qfFormBillParameter, new QFilter(dt.getPrimaryKey().getName(), "in", pkIds) };
                Map<Object, DynamicObject> filterObjs = BusinessDataServiceHelper.loadFromCache(entityTypeId, filters);
                if (!isConfirm) {
                    // Example: 3 keys with 3 matches go straight on, 3 keys with 1 match ask for
                    // confirmation, and 3 keys with 0 matches stop with a tip.
                    if (filterObjs.isEmpty()) {
                        this.getView().showTipNotification(String.format(ResManager.loadKDString("所选数据不符合%s打印条件，不允许打印。", "AbstractPrint_28", "bos-noteprint"), printconditionname));
                        return result;
                    }
                    else if (pkIds.size() > filterObjs.size()) {
                        // 批量打印，所选数据中存在部分数据不满足打印条件，请确认是否继续打印
                        String confirmTip = ResManager.loadKDString("批量打印时，所选数据中存在部分数据不满足打印条件，将只打印满足打印条件的数据，请确认是否继续打印", "AbstractPrint_29", "bos-noteprint");
                        // The callback id is "contentChange" and this operation is the listener;
                        // the result is returned unchanged while the user decides.
                        ConfirmCallBackListener confirmCallBacks = new ConfirmCallBackListener("contentChange", this);
                        this.getView().showConfirm(confirmTip, MessageBoxOptions.YesNo, this.getConfirmTypes(), confirmCallBacks);
                        return result;
                    }
                }
                else {
                    // On the confirmed pass the keys are replaced by those of the loaded matching
                    // records, in the order of the map's values.
                    pkIds = filterObjs.values().stream().map(n -> n.getPkValue()).collect(Collectors.toList());
                }
            }
        }

		//如果不为空，说明使用二开设置的模板方案
		if(ObjectUtils.isEmpty(templatePkId)) {
			// Called only when no template was set; the value stays in the field for later calls.
			templatePkId = PrintPriorityHelper.getTemplateId(entityTypeId, pkIds, entityTypeId);
		}
		// Stays false and is passed as-is to the job.
		boolean isSplitEntry = false;
		if(ObjectUtils.isEmpty(templatePkId)){
			this.getView().showErrorNotification(ResManager.loadKDString("没有匹配的打印方案，请在【脚本打印方案】中配置", "ScriptPrint_2", "bos-noteprint"));
			result.setSuccess(false);
			return result;

		}

		// 生成打印任务
		String msg = "";
		// The job is built for the model's current record key alone; pkIds serve only the
		// condition check and the template lookup.
		Object billPkId = this.getView().getModel().getDataEntity().getPkValue();
		boolean success = false;
		try{
			// Exceptions are caught and their message kept for the notification, so the method
			// returns a failed result instead of throwing.
			success = PrintServiceHelper.createScriptPrintJob(entityTypeId, billPkId, templatePkId, "", false, isSplitEntry);
		}catch(Exception e){
			msg = e.getMessage();
			log.error(e);
		}
		
		//提示消息
		if(success){
			result.setSuccess(true);
			result.setShowMessage(true);
			result.setMessage(ResManager.loadKDString("打印成功。", "ScriptPrint_3", "bos-noteprint"));
			this.getView().showSuccessNotification(ResManager.loadKDString("创建打印任务成功。", "ScriptPrint_4", "bos-noteprint"));			
			// The print count is updated only after a successful job, and only for the single
			// record printed.
			PrintOperationHelper.updatePrintCountField(this.getEntityTypeId(), Stream.of(billPkId).collect(Collectors.toList()));
		}else{
			result.setSuccess(false);
			// A blank exception message, or a plain false return, falls back to the generic
			// failure text.
			if(StringUtils.isNotBlank(msg)){
				this.getView().showErrorNotification(msg);
			}else{
				this.getView().showErrorNotification(ResManager.loadKDString("打印失败，请查看日志。", "ScriptPrint_5", "bos-noteprint"));
			}
		}
		
		return result;
	}
	
	/**
	 * 获取想要打印的实体类型ID。
	 */
	private String getEntityTypeId() {
		// Default from the form config; mobile views read it through MobileBillShowParameter and
		// list views read it from ListView.
		String entityTypeId = this.getView().getFormShowParameter().getFormConfig().getEntityTypeId();
		if (this.getView() instanceof IMobileView) {
			entityTypeId = ((MobileBillShowParameter) this.getView().getFormShowParameter()).getFormConfig().getEntityTypeId();
		} else if (this.getView() instanceof IListView) {
			entityTypeId = ((ListView) this.getView()).getEntityTypeId();
		}
		return entityTypeId;
	}

	   
	 /**
     * 获取需要打印的单据的PKid
     */
    private List<Object> getPKIds() {

        List<Object> pkids = new ArrayList<>();
        //手机端
        if ((this.getView() instanceof IMobileView)) {
            // Mobile list views add no keys, so the caller sees an empty list.
            if ((this.getView() instanceof IMobileListView)) {//手机端列表不处理
            } else {//手机端单据
                Object pkValue = this.getView().getModel().getDataEntity().getPkValue();
                PKFieldProp pkProp = this.getView().getModel().getDataEntityType().getPrimaryKey();
                if (!pkProp.getValueComparator().compareValue(pkValue)) {
                    pkids.add(pkValue);
                }
            }
        }
        //列表端
        else if ((this.getView() instanceof IListView)) {
            ListSelectedRowCollection listSelectedRowCollection = ((IListView)this.getView()).getSelectedRows();
            if (!listSelectedRowCollection.isEmpty()) {
                for (final ListSelectedRow listSelectedRowValue : listSelectedRowCollection) {
                    Object pkv = listSelectedRowValue.getPrimaryKeyValue();
                    // Duplicate keys from several selected rows are added once, keeping first-seen
                    // order.
                    if (!pkids.contains(pkv)) {
						pkids.add(pkv);
					}
                }
            }
        }
        //单据端
        else {
            Object pkValue = this.getView().getModel().getDataEntity().getPkValue();
            // A null key is skipped before the comparator is consulted, and a key the comparator
            // matches is also left out.
            if(null!=pkValue) {
	            PKFieldProp pkProp = this.getView().getModel().getDataEntityType().getPrimaryKey();
	            if (!pkProp.getValueComparator().compareValue(pkValue)) {
	                pkids.add(pkValue);
	            }
            }
        }
        return pkids;
    }
    
}
