// Stand-in for the Cosmic platform's form operation base: an operation key run on a view.
package kd.bos.form.operate;

import kd.bos.form.IFormView;

public class AbstractOperate {
	private final String operateKey;
	private final IFormView view;

	public AbstractOperate(String operateKey, IFormView view) {
		this.operateKey = operateKey;
		this.view = view;
	}

	public String getOperateKey() {
		return operateKey;
	}

	public IFormView getView() {
		return view;
	}
}
