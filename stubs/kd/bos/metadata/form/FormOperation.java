// Stand-in for the Cosmic platform's operation of a form: its key and the class that runs it.
package kd.bos.metadata.form;

public class FormOperation {
	private String key;
	private String className;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
