// Stand-in for the Cosmic platform's plugin of a form in its metadata: the class the view creates.
package kd.bos.metadata.form;

public class FormPlugin {
	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
