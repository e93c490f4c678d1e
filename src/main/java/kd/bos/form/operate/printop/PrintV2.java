/*
 * Prints the records behind the current view through a BOS service. createPdf collects primary
 * keys and, when there are none, stops with an error notification and an unsuccessful result.
 * Otherwise it calls createPdfUrl of BosPrintBusinessService in the "bos" app with the form id and
 * the keys, then opens the returned URL. Both the form id and the keys depend on the view type:
 * mobile bill views use their form config's entity type id and their own record, list views use
 * the bill form id and the selected rows, report views give no keys, and other views use the
 * model's record.
 */
package kd.bos.form.operate.printop;

import java.util.ArrayList;
import java.util.List;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.PKFieldProp;
import kd.bos.form.IMobileView;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.list.IListView;
import kd.bos.list.IMobileListView;
import kd.bos.login.service.DispatchServiceHelper;
import kd.bos.mvc.list.ListView;
import kd.bos.report.IReportView;

/**
 * 打印类
 */
public class PrintV2 extends DefaultDynamicFormOperate {
	@Override
	protected OperationResult invokeOperation() {
		return this.createPdf();
	}
	
	/**
	 * 创建url
	 */
	private OperationResult createPdf() {
		OperationResult opResult = new OperationResult();
		List<Object> pkIds = getPKIds();
		// An empty list covers mobile list views, report views, lists with nothing selected and
		// records whose key the comparator rejects.
		if(pkIds.isEmpty()) {
			opResult.setSuccess(false);
			opResult.setMessage(ResManager.loadKDString("没有数据需要打印。","PrintV2_0", "bos-print-ecore"));
			this.getView().showErrorNotification(ResManager.loadKDString("没有数据需要打印。","PrintV2_0", "bos-print-ecore"));
			return opResult;
		}
		// The service returns the URL as its result; the keys go over as a single list argument.
		String pdfUrl = (String) DispatchServiceHelper.invokeBOSServiceByAppId("bos", "BosPrintBusinessService", "createPdfUrl", new Object[] {this.getFormId(),pkIds});	
		this.getView().openUrl(pdfUrl);
		
		return opResult;
	}
	
	/**
	 * 获取想要打印的模板FormId。
	 */
	private String getFormId() {
		// Default for bill and report views; mobile and list views replace it below.
		String id = this.getView().getFormShowParameter().getFormId();
		if (this.getView() instanceof IMobileView) {
			id = ((MobileBillShowParameter) this.getView().getFormShowParameter()).getFormConfig().getEntityTypeId();
		} else if (this.getView() instanceof IListView) {
			id = ((ListView) this.getView()).getBillFormId();
		}
		return id;
	}
	
	/**
	 * 获取需要打印的单据的PKid
	 */
	private List<Object> getPKIds() {
		List<Object> pkids = new ArrayList<>();
		// 手机端
		if (this.getView() instanceof IMobileView) {
			if (this.getView() instanceof IMobileListView) {
				// 手机端列表不处理
			} else {
				// 手机端单据
				Object pkValue = this.getView().getModel().getDataEntity().getPkValue();
				PKFieldProp pkProp = this.getView().getModel().getDataEntityType().getPrimaryKey();
				// A key that the primary key's value comparator matches is left out, so only keys
				// it does not match are printed.
				if (!pkProp.getValueComparator().compareValue(pkValue)) {
                    pkids.add(pkValue);
                }
			}
		// 列表
		} else if (this.getView() instanceof IListView) {
			ListSelectedRowCollection listSelectedRowCollection = ((IListView) this.getView()).getSelectedRows();
			if (!listSelectedRowCollection.isEmpty()) {
				for (ListSelectedRow listSelectedRowValue : listSelectedRowCollection) {
					Object pkv = listSelectedRowValue.getPrimaryKeyValue();
					// Duplicate keys from several selected rows are added once, keeping first-seen
					// order; for example, rows A, A, B yield [A, B].
					if (!pkids.contains(pkv)) {
						pkids.add(pkv);
					}
				}
			}
		} else if (this.getView() instanceof IReportView) {
		// 报表不取主键
		// 单据
		} else {
			Object pkValue = this.getView().getModel().getDataEntity().getPkValue();
			// Unlike the mobile branch, a null key is skipped before the comparator is consulted.
			if(pkValue!=null) {
				PKFieldProp pkProp = this.getView().getModel().getDataEntityType().getPrimaryKey();
				if (!pkProp.getValueComparator().compareValue(pkValue)) {
                    pkids.add(pkValue);
                }
			}
		}
		return pkids;
	}

}
