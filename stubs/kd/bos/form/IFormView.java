// Stand-in for the Cosmic platform's form view interface (what a plugin may ask its form to do).
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {
	IDataModel getModel();

	IPageCache getPageCache();

	FormShowParameter getFormShowParameter();

	<T> T getControl(String key);

	<T> T getService(Class<T> type);

	void showErrorNotification(String msg);

	void showTipNotification(String msg);

	void showSuccessNotification(String msg);

	void showMessage(String msg);

	void showConfirm(String msg, MessageBoxOptions options, ConfirmCallBackListener listener);

	void showConfirm(String msg, MessageBoxOptions options, ConfirmTypes confirmTypes, ConfirmCallBackListener listener);

	void showForm(FormShowParameter parameter);

	void openUrl(String url);

	void setVisible(Boolean visible, String... keys);

	void setEnable(Boolean enable, String... keys);

	void invokeOperation(String operateKey);

	void returnDataToParent(Object data);

	void close();
}
