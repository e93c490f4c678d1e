/*
 * Runs a direct-print operation on a form. Before the operation it sets the print type, and views
 * that are not list, report, mobile or bill views skip the base-class check. invokeOperation stops
 * early when the inherited showSelectPrintForm flag is set. Otherwise print builds a PDF URL from
 * getPrintJobs, wraps it with the form id, the first primary key and the bill type id into a DPC
 * browser URL, and opens that URL in the view. With no primary keys it only shows a tip when the
 * default template id is blank.
 */
package kd.bos.form.operate.printop;

import com.kingdee.bos.ctrl.reportone.r1.print.data.IPrintDataProvider;

import kd.bos.bill.IBillView;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.form.IMobileView;
import kd.bos.form.plugin.print.OldPrintOperationHelper;
import kd.bos.list.IListView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.form.PrintMetadata;
import kd.bos.report.IReportView;
import kd.bos.servicehelper.PrintServiceHelper;
import kd.bos.servicehelper.print.DPCBrowserHelper;
import kd.bos.servicehelper.print.DPCBrowserParam;

public class PrintDirect extends AbstractPrint {

	private static final Log log = LogFactory.getLog(PrintPreview.class);

	public PrintDirect() {
	}

	@Override
	protected boolean beforeInvokeOperation(OperationResult opResult) {
		// Set before the dynamic-form check, so the print type holds on every path, including the
		// early return below.
		this.printTypes = PrintTypes.Preview;
		// Views that are none of list, report, mobile or bill skip the base-class check and always
		// proceed.
		if (isDynamicForm()) {
			return true;
		}
		return super.beforeInvokeOperation(opResult);
	}

	protected OperationResult invokeOperation() {

		OperationResult result = new OperationResult();
		// 根据多模板或者单模板情况，执行模板选择操作
		if (showSelectPrintForm) {
			// When showSelectPrintForm is set, nothing is printed here and the result is marked
			// unsuccessful.
			result.setSuccess(false);
			return result;
		}

		return print();
	}

	/**
	 * 打印
	 */
	private OperationResult print() {
		OperationResult result = new OperationResult();
		try {
			if (getPKIds() != null && !getPKIds().isEmpty()) {
				// Stays an empty string unless the model is a bill entity with a filled bill-type
				// field, so the toString call below never receives null.
				Object billTypeId = "";
				MainEntityType mType = getView().getModel().getDataEntityType();
				if (mType instanceof BillEntityType) {
					BillEntityType billEntityType = (BillEntityType) getView().getModel().getDataEntityType();
					String billTypeFieldKey = billEntityType.getBillType();
					if (StringUtils.isNotBlank(billTypeFieldKey)) {
						DynamicObject billTypeObj = (DynamicObject) getView().getModel().getValue(billTypeFieldKey);
						if (billTypeObj != null) {
							billTypeId = billTypeObj.getPkValue();
						}
					}
				}
				String url = PrintServiceHelper.createPdfUrl(getPrintJobs());
				// Only the first primary key goes into the browser parameter, even when several
				// ids are present; the PDF URL itself comes from all print jobs.
				DPCBrowserParam param = new DPCBrowserParam(url, getFormId(), getPKIds().get(0).toString(),billTypeId.toString());
				String newUrl = DPCBrowserHelper.buildUrl(param);
				getView().openUrl(newUrl);
			} else {
				// With no primary keys, a tip is shown only when the default template id's string
				// form is blank; otherwise nothing happens and the result keeps its default.
				if(!StringUtils.isNotBlank(getDefaultTemplateId().toString())) {
					this.getView().showTipNotification(
							ResManager.loadKDString("没有设置打印模板，请在【打印】->【打印设置】中进行设置。", "PrintDirect_0", "bos-noteprint", new Object[0]));
				}
			}
		} catch (Exception e) {
			result.setSuccess(false);
			log.error("打印预览报错: ", e);
			// Failures other than KDException are wrapped and rethrown, so the notification below
			// is reached only for a KDException.
			if(!(e instanceof KDException)) {
				throw new KDException(e, BosErrorCode.bOS,new Object[]{ResManager.loadKDString("打印预览失败", "PrintDirect_1", "bos-noteprint", new Object[0])});
			}
			getView().showTipNotification(ResManager.loadKDString(e.getMessage(), "ManagePrintInfoListEdit_18", "bos-noteprint"));
			
		}

		return result;
	}

	/**
	 * Delegates to OldPrintOperationHelper, passing every argument through unchanged.
	 */
	public IPrintDataProvider createDataProvider(String type, String pageId, MainEntityType entityType,
			PrintMetadata printMeta) {
		return OldPrintOperationHelper.createDataProvider(type, pageId, entityType, printMeta);
	}

	/**
	 * Returns true only for a view that matches none of the four interfaces; the first interface
	 * that matches decides.
	 */
	private boolean isDynamicForm() {
		boolean isDynamicForm = false;
		if (getView() instanceof IListView) {
			isDynamicForm = false;
		} else if (getView() instanceof IReportView) {
			isDynamicForm = false;
		} else if (getView() instanceof IMobileView) {
			isDynamicForm = false;
		} else if (getView() instanceof IBillView) {
			isDynamicForm = false;
		} else {
			isDynamicForm = true;
		}
		return isDynamicForm;
	}
}
