// Stand-in for the Cosmic platform's form control: a key on a view.
package kd.bos.form.control;

import kd.bos.form.IFormView;

public class Control {
	private final String key;
	protected IFormView view;

	public Control(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setView(IFormView view) {
		this.view = view;
	}
}
