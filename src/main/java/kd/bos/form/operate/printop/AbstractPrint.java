/*
 * Base for print operations. It works out which form and which bill keys to print, narrows the
 * keys by the bill parameter's print condition before the operation runs, and packs them with the
 * form's default template into a PrintWork. getPKIds builds the key list once and caches it in
 * pkIds, so a retainAll during the condition check changes what getPrintJobs later hands to
 * PrintTask. Subclasses set printTypes and then call this beforeInvokeOperation.
 */
package kd.bos.form.operate.printop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.ListSelectedRow;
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
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.param.ParameterReader;
import kd.bos.print.api.PrintTask;
import kd.bos.print.api.PrintWork;
import kd.bos.report.IReportView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 打印操作的基类：要打印的单据（按单据参数的打印条件筛过）、表单的默认模板，生成打印服务的打印任务；
 * 操作选项里的扩展参数 extParam（json）随任务交给打印服务
 */
public abstract class AbstractPrint extends DefaultDynamicFormOperate {
	/**
	 * Set by each subclass before it delegates to beforeInvokeOperation, as PrintPreview does.
	 */
	protected PrintTypes printTypes;
	/** 打开了模板选择界面时为 true，操作到此为止（这里按表单的默认模板打印，不打开它） */
	protected boolean showSelectPrintForm;
	/**
	 * Null until the first getPKIds call. After that it is the one list shared by the condition
	 * filter and the print task.
	 */
	private List<Object> pkIds;

	@Override
	protected boolean beforeInvokeOperation(OperationResult opResult) {
		// When the condition check stops printing, the result is marked failed and the operation
		// does not go on.
		if (!filterByPrintCondition()) {
			opResult.setSuccess(false);
			return false;
		}
		return true;
	}

	/**
	 * 单据参数的打印条件：所选单据都不满足时提示，部分满足时请用户确认（确认后再执行时只打印满足的）
	 *
	 * @return 是否继续打印
	 */
	private boolean filterByPrintCondition() {
		String formId = getFormId();
		DynamicObject billParameter = ParameterReader.getBillParameter(formId);
		// A missing bill parameter or a blank condition lets every selected key through without a
		// query, and so does an empty key list.
		String condition = billParameter == null ? null : billParameter.getString("printconditionvalue");
		if (StringUtils.isBlank(condition) || getPKIds().isEmpty()) {
			return true;
		}
		MainEntityType dt = EntityMetadataCache.getDataEntityType(formId);
		// The stored condition JSON becomes a FilterCondition, and FilterBuilder turns it into a
		// QFilter against the form's entity type.
		FilterBuilder filterBuilder = new FilterBuilder(dt, SerializationUtils.fromJsonString(condition, FilterCondition.class), true);
		filterBuilder.buildFilter(true);
		// The bills that meet both the condition and an in-filter on the selected keys are loaded,
		// and the map's key set is the set of passing primary keys.
		Set<Object> passed = BusinessDataServiceHelper.loadFromCache(formId, new QFilter[] { filterBuilder.getQFilter(),
				new QFilter(dt.getPrimaryKey().getName(), "in", getPKIds()) }).keySet();
		// When no selected bill passes, the user gets a tip naming the parameter's print condition
		// and nothing is printed.
		if (passed.isEmpty()) {
			getView().showTipNotification(String.format(ResManager.loadKDString("所选数据不符合%s打印条件，不允许打印。",
					"AbstractPrint_28", "bos-print-core"), billParameter.getString("printcondition")));
			return false;
		}
		// Example: 3 selected, 2 pass. A normal run shows the Yes/No confirm and returns false. A
		// run whose sourceName parameter is MessageCallBackType skips the prompt, and retainAll
		// leaves the 2 passing keys in the cached list.
		if (passed.size() < getPKIds().size()) {
			if (!"MessageCallBackType".equals(getParameter().get("sourceName"))) {
				getView().showConfirm(ResManager.loadKDString("批量打印时，所选数据中存在部分数据不满足打印条件，将只打印满足打印条件的数据，请确认是否继续打印",
						"AbstractPrint_29", "bos-print-core"), MessageBoxOptions.YesNo, getConfirmTypes(),
						new ConfirmCallBackListener("contentChange", this));
				return false;
			}
			// pkIds is already filled here, because getPKIds ran during the emptiness check above.
			pkIds.retainAll(passed);
		}
		return true;
	}

	/** 要打印的表单：手机单据、列表取它们的单据 */
	protected String getFormId() {
		// Falls back to the show parameter's form id. A mobile view uses its form config's entity
		// type id, and a list view uses the bill form id it lists.
		String id = getView().getFormShowParameter().getFormId();
		if (getView() instanceof IMobileView) {
			id = ((MobileBillShowParameter) getView().getFormShowParameter()).getFormConfig().getEntityTypeId();
		} else if (getView() instanceof IListView) {
			id = ((ListView) getView()).getBillFormId();
		}
		return id;
	}

	/** 要打印的单据主键：列表所选的，单据的（手机列表、报表没有） */
	protected List<Object> getPKIds() {
		// For a list, the key of each selected row is added once, in selection order, even when
		// several rows share a key. For other views except mobile lists and reports, the model's
		// own key is added unless it is null or the key property's comparator compareValue returns
		// true. Mobile lists and reports get an empty list.
		if (pkIds == null) {
			pkIds = new ArrayList<>();
			if (getView() instanceof IListView) {
				for (ListSelectedRow row : ((IListView) getView()).getSelectedRows()) {
					if (!pkIds.contains(row.getPrimaryKeyValue())) {
						pkIds.add(row.getPrimaryKeyValue());
					}
				}
			} else if (!(getView() instanceof IMobileListView) && !(getView() instanceof IReportView)) {
				Object pkValue = getView().getModel().getDataEntity().getPkValue();
				if (pkValue != null) {
					PKFieldProp pkProp = getView().getModel().getDataEntityType().getPrimaryKey();
					if (!pkProp.getValueComparator().compareValue(pkValue)) {
						pkIds.add(pkValue);
					}
				}
			}
		}
		return pkIds;
	}

	/** 表单启用的默认模板，没有时为 "" */
	protected Object getDefaultTemplateId() {
		// Delegates to PrintOperationHelper with the form chosen by getFormId.
		return PrintOperationHelper.getDefaultTemplateId(getFormId());
	}

	/** 打印任务：表单的所选单据按默认模板打印，带上扩展参数 */
	@SuppressWarnings("unchecked")
	protected PrintWork getPrintJobs() {
		// One task only: the form, its default template and the cached key list itself, so later
		// changes to pkIds show in the task. A blank extParam option gives an empty map; otherwise
		// the JSON is parsed into a Map, so {"removemargin":true} yields removemargin -> true.
		PrintWork work = new PrintWork();
		work.getTaskList().add(new PrintTask(getFormId(), getDefaultTemplateId(), getPKIds()));
		String extParam = getOption().getVariableValue("extParam");
		work.setExtParam(StringUtils.isBlank(extParam) ? new HashMap<>() : SerializationUtils.fromJsonString(extParam, Map.class));
		return work;
	}
}
