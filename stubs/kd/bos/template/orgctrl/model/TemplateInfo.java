// Stand-in for the Cosmic platform's print template info: one enabled template of a form.
package kd.bos.template.orgctrl.model;

public class TemplateInfo {
	private final String id;
	private final String name;
	private final String type;

	public TemplateInfo(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
