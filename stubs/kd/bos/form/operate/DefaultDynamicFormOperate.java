// Stand-in for the Cosmic platform's form operation: bound to its view with an option and parameters; the view runs
// it through execute (beforeInvokeOperation, then invokeOperation unless that answered false).
package kd.bos.form.operate;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.IFormView;

public class DefaultDynamicFormOperate extends AbstractOperate {
	private IFormView view;
	private final OperateOption option = new OperateOption();
	private final Map<String, Object> parameter = new HashMap<>();

	public IFormView getView() {
		return view;
	}

	public void setView(IFormView view) {
		this.view = view;
	}

	public OperateOption getOption() {
		return option;
	}

	/** sourceName "MessageCallBackType" marks the run after a confirm */
	public Map<String, Object> getParameter() {
		return parameter;
	}

	public ConfirmTypes getConfirmTypes() {
		return ConfirmTypes.Default;
	}

	protected boolean beforeInvokeOperation(OperationResult result) {
		return true;
	}

	protected OperationResult invokeOperation() {
		return new OperationResult();
	}

	public OperationResult execute() {
		OperationResult result = new OperationResult();
		return beforeInvokeOperation(result) ? invokeOperation() : result;
	}
}
