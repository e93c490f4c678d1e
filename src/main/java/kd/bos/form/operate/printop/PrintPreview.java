/*
 * Preview operation. It marks the print type as Preview before the shared print-condition check,
 * then has PrintServiceHelper build a PDF URL from the print work and opens it in the view. It
 * does this only when no template chooser was opened and keys remain.
 */
package kd.bos.form.operate.printop;

import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.PrintServiceHelper;

/**
 * 打印预览：打开所选单据的 PDF
 */
public class PrintPreview extends AbstractPrint {

	@Override
	protected boolean beforeInvokeOperation(OperationResult opResult) {
		this.printTypes = PrintTypes.Preview;
		return super.beforeInvokeOperation(opResult);
	}

	@Override
	protected OperationResult invokeOperation() {
		OperationResult result = new OperationResult();
		// Mobile lists and reports collect no keys in getPKIds, so for them this returns a failed
		// result without opening anything.
		if (showSelectPrintForm || getPKIds().isEmpty()) {
			result.setSuccess(false);
			return result;
		}
		getView().openUrl(PrintServiceHelper.createPdfUrl(getPrintJobs()));
		return result;
	}
}
